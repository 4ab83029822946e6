/*
 * Builds the presenters, binders, adapters and sheet helpers that fragments depend on, picking one
 * constructor per factory from a `when` on index. Each constructor draws from three sources:
 * app-wide providers on component, activity-level providers and the activity on providers, and the
 * current fragment plus fragment-level providers on fragmentHolder. The fragment is cast to the
 * concrete fragment type, and the activity to the interface the presenter talks back through. A
 * mismatch fails at construction time with an exception, not later inside the presenter.
 */
package app.di

import app.dispatch2.FilterSheetBinder
import app.questions.QuizResultsBinder
import app.questions.QuizResultsNavigator as QuizResultsInteractor
import app.review.ReviewFragment
import app.review.ReviewNavigator as ReviewInteractor
import app.review.ReviewPresenter
import app.ui2.ExamSelectionDialog as QuizResultsRepository
import com.cyriro.android.quizresults.QuizResultsFragment
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.review.filtersheet.FilterSheetController
import android.content.res.Resources
import app.analytics.tracking.AnalyticsTracker
import app.datastore.ThemeStore
import app.deeplink.DeepLinkSource
import app.handler.CreateAccountInteractor
import app.handler.CreateAccountPresenter
import app.legacypurchase.LegacyPurchaseInteractor
import app.legacypurchase.LegacyPurchasePresenter
import app.login.LoginInteractor
import app.login.LoginPresenter
import app.magiclinksent.MagicLinkSentInteractor
import app.magiclinksent.MagicLinkSentPresenter
import app.selectexam.SelectExamInteractor
import app.selectexam.SelectExamPresenter
import app.ui2.DialogController
import app.ui2.ExamPurchaseResolver
import app.ui2.SnackbarHelper
import app.zaldenix.SelectExamVersionInteractor
import app.zaldenix.SelectExamVersionPresenter
import com.cyriro.android.authentication.createaccount.CreateAccountFragment
import com.cyriro.android.authentication.legacypurchase.LegacyPurchaseFragment
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment
import com.cyriro.android.authentication.selectexam.SelectExamFragment
import com.cyriro.android.authentication.selectexamversion.SelectExamVersionFragment
import inflation.ViewInflater
import app.dashboard.DashboardPresenter
import app.chooseplan.ChoosePlanPresenter
import app.chooseplan.ChoosePlanViewModel
import app.chooseplansheet.ChoosePlanSheetUtil
import app.ui2.BillingClientWrapper
import app.ui2.BrowserUtil
import app.handlers.TakeQuizNavigator as TakeQuizInteractor
import app.handlers.TakeQuizPresenter
import com.cyriro.android.takequiz.TakeQuizFragment
import app.quizconfig.QuizConfigBottomSheetUtil
import app.stats.StatsTabFragment
import app.stats.StatsTabPresenter
import app.ui2.DatePickerDialogController
import stats.StatsHost
import app.selectexam.SelectExamRepository
import app.zaldenix.SelectExamVersionAdapter
import com.cyriro.android.authentication.onboarding.OnboardingFragment
import com.cyriro.android.dashboard.DashboardFragment
import javax.inject.Provider
import navigation.OnboardingArgs
import onboarding.OnboardingAdapter
import onboarding.OnboardingBinder
import onboarding.OnboardingNavigator as OnboardingInteractor
import plans.ChoosePlanHost
import app.datastore.ExamSwitcher
import app.exam.SwitchExamSheetUtil
import app.exam.ZaldeNixFragment
import app.exam.ZaldeNixPresenter
import app.settings.ExamDataLoader as SettingsTabArgs
import app.settings.SettingsAdapter
import app.settings.SettingsTabFragment
import app.settings.SettingsTabPresenter
import app.updatepassword.UpdatePasswordInteractor
import app.accountdetails.AccountDetailsInteractor
import app.accountdetails.AccountDetailsPresenter
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import app.studyreminders.StudyRemindersInteractor
import app.referrals.ReferralsPresenter
import com.cyriro.android.settings.referrals.ReferralsFragment
import app.studyreminders.StudyRemindersPresenter
import app.ui2.AlarmManagerWrapper
import app.ui2.NotificationPermissionChecker
import app.ui2.SelectedExamData
import com.cyriro.android.settings.studyreminders.StudyRemindersFragment
import app.updatepassword.UpdatePasswordPresenter
import com.cyriro.android.settings.updatepassword.UpdatePasswordFragment
import app.datastore.Datastore
import app.settings.ExamFormatters
import com.cyriro.android.settings.scheduledexamdate.ScheduledExamDateFragment
import com.cyriro.android.ui.scheduledexamdate.ScheduledExamDatePresenter
import examdate.ExamDateHost

/** Creates the fragment-scoped dependency selected by [index] on each call.  */
class FragmentFactory(
  @JvmField val component: AppComponent,
  @JvmField val providers: LaunchComponent,
  @JvmField val fragmentHolder: FragmentHolder,
  @JvmField val index: Int
) : Provider<Any> {

  /**
   * Nothing is cached here: every call runs the constructor and every nested provider get() again.
   * Indices 12, 22 to 24, 29, 31 and 32 have no branch, so they reach the else branch too.
   */
  @Suppress("UNCHECKED_CAST") override fun get(): Any {
    // index is fixed when the factory is built, so one factory always yields the same type. Values
    // outside 0 to 34 reach the else branch and throw AssertionError carrying the index.
    when(index){
// Arguments are evaluated left to right. A ClassCastException on the fragment or activity cast
// therefore happens before any provider below it is asked for a value.
0 -> {return CreateAccountPresenter(fragmentHolder.fragment as CreateAccountFragment, providers.activity as CreateAccountInteractor, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.themeStoreProvider.get() as ThemeStore, providers.examPurchaseResolverProvider.get() as ExamPurchaseResolver)}
// Unlike the login presenter, this one also needs a DialogController from the activity-level
// providers and Resources from the app-level component.
1 -> {return LegacyPurchasePresenter(fragmentHolder.fragment as LegacyPurchaseFragment, providers.activity as LegacyPurchaseInteractor, providers.dialogControllerProvider.get() as DialogController, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.themeStoreProvider.get() as ThemeStore, component.resourcesProvider.get() as Resources, providers.examPurchaseResolverProvider.get() as ExamPurchaseResolver)}
2 -> {return LoginPresenter(fragmentHolder.fragment as LoginFragment, providers.activity as LoginInteractor, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.themeStoreProvider.get() as ThemeStore, providers.examPurchaseResolverProvider.get() as ExamPurchaseResolver)}
// Of the sign-in presenters in branches 0 to 3, only this one receives SnackbarHelper and
// DeepLinkSource.
3 -> {return MagicLinkSentPresenter(fragmentHolder.fragment as MagicLinkSentFragment, providers.activity as MagicLinkSentInteractor, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.themeStoreProvider.get() as ThemeStore, providers.snackbarHelperProvider.get() as SnackbarHelper, component.resourcesProvider.get() as Resources, providers.examPurchaseResolverProvider.get() as ExamPurchaseResolver, component.deepLinkSourceProvider.get() as DeepLinkSource)}
// The binder needs no theme store or purchase resolver, only the fragment, the activity as
// OnboardingInteractor and analytics.
4 -> {return OnboardingBinder(fragmentHolder.fragment as OnboardingFragment, providers.activity as OnboardingInteractor, component.analyticsTrackerProvider.get() as AnalyticsTracker)}
// A new OnboardingArgs is constructed on each call, so adapters from separate calls never share
// one args object.
5 -> {return OnboardingAdapter(OnboardingArgs())}
6 -> {
  // The fragment is read once into a local so the is-check below can smart-cast it for the
  // constructor.
  val viewInstance = fragmentHolder.fragment
  if (viewInstance !is SelectExamFragment) {
      // A wrong fragment type raises RuntimeException with a message from ViewInflater built from
      // the actual class, instead of a bare ClassCastException.
      throw RuntimeException(ViewInflater.incompatibleFragmentMessage(viewInstance.javaClass, "Tried to inject a SelectExamView from an incompatible Fragment: "))
  }
  // viewInstance is already smart-cast to SelectExamFragment here, so it is passed without a cast.
  return SelectExamPresenter(viewInstance, providers.activity as SelectExamInteractor, providers.dialogControllerProvider.get() as DialogController, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.themeStoreProvider.get() as ThemeStore, component.resourcesProvider.get() as Resources, providers.examPurchaseResolverProvider.get() as ExamPurchaseResolver)
}
// The repository takes no dependencies, and each call yields a separate instance.
7 -> {return SelectExamRepository()}
8 -> {
  val viewInstance = fragmentHolder.fragment
  if (viewInstance !is SelectExamVersionFragment) {
      // Same check and message pattern as the select-exam branch, applied to
      // SelectExamVersionFragment.
      throw RuntimeException(ViewInflater.incompatibleFragmentMessage(viewInstance.javaClass, "Tried to inject a SelectExamVersionView from an incompatible Fragment: "))
  }
  return SelectExamVersionPresenter(viewInstance, providers.activity as SelectExamVersionInteractor, providers.dialogControllerProvider.get() as DialogController, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.themeStoreProvider.get() as ThemeStore, component.resourcesProvider.get() as Resources, providers.examPurchaseResolverProvider.get() as ExamPurchaseResolver)
}
// No constructor arguments, so each call returns a separate adapter.
9 -> {return SelectExamVersionAdapter()}
10 -> {
  val viewInstance = fragmentHolder.fragment
  // The fragment only has to implement ChoosePlanViewModel, not be one specific fragment class.
  // Failure throws IllegalArgumentException naming the Kotlin class, without using ViewInflater.
  if (viewInstance !is ChoosePlanViewModel) {
      throw IllegalArgumentException("Cannot inject a ChoosePlanView from class " + viewInstance::class)
  }
  // This is the widest constructor here. Billing, the value from productDetailsStoreProvider (cast
  // to BrowserUtil) and dialogs come from the activity level. The sheet helper comes from the
  // fragment level. Analytics, theme and resources come from the app component.
  return ChoosePlanPresenter(viewInstance, providers.activity as ChoosePlanHost, providers.billingClientWrapperProvider.get() as BillingClientWrapper, providers.productDetailsStoreProvider.get() as BrowserUtil, providers.dialogControllerProvider.get() as DialogController, fragmentHolder.navigatorProvider.get() as ChoosePlanSheetUtil, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.themeStoreProvider.get() as ThemeStore, component.resourcesProvider.get() as Resources)
}
// fragmentManager() on providers is called fresh each time, and the billing wrapper and dialog
// controller come from the same activity-level providers the presenters use.
11 -> {return ChoosePlanSheetUtil(providers.fragmentManager(), providers.billingClientWrapperProvider.get() as BillingClientWrapper, providers.dialogControllerProvider.get() as DialogController, component.resourcesProvider.get() as Resources)}
// No activity cast here, so this presenter can be built under any activity as long as the fragment
// is a DashboardFragment.
13 -> {return DashboardPresenter(fragmentHolder.fragment as DashboardFragment, component.deepLinkSourceProvider.get() as DeepLinkSource)}
// The value from toolbarStateProvider is cast to QuizConfigBottomSheetUtil, the type branch 15
// constructs.
14 -> {return QuizResultsBinder(fragmentHolder.fragment as QuizResultsFragment, providers.activity as QuizResultsInteractor, providers.quizResultsRepositoryProvider.get() as QuizResultsRepository, fragmentHolder.toolbarStateProvider.get() as QuizConfigBottomSheetUtil)}
// The bottom-sheet helper depends only on the fragment manager from providers.
15 -> {return QuizConfigBottomSheetUtil(providers.fragmentManager())}
// The FilterSheetController comes from the fragment-level provider, and it is the type branch 17
// constructs.
16 -> {return ReviewPresenter(fragmentHolder.fragment as ReviewFragment, providers.activity as ReviewInteractor, fragmentHolder.filterSheetControllerProvider.get() as FilterSheetController, component.analyticsTrackerProvider.get() as AnalyticsTracker)}
17 -> {return FilterSheetController(providers.fragmentManager())}
// The fragment must be a FilterBottomSheetFragment; the snackbar helper comes from the
// activity-level providers.
18 -> {return FilterSheetBinder(fragmentHolder.fragment as FilterBottomSheetFragment, providers.snackbarHelperProvider.get() as SnackbarHelper)}
// Branches need not follow numeric order: when compares index against each distinct constant, so
// moving a branch changes nothing. The value from navigatorProvider is cast to
// ChoosePlanSheetUtil, the type branch 11 builds.
33 -> {return TakeQuizPresenter(fragmentHolder.fragment as TakeQuizFragment, providers.activity as TakeQuizInteractor, providers.dialogControllerProvider.get() as DialogController, fragmentHolder.navigatorProvider.get() as ChoosePlanSheetUtil, component.resourcesProvider.get() as Resources, component.analyticsTrackerProvider.get() as AnalyticsTracker)}
// This presenter receives both a DatePickerDialogController and a DialogController, plus the plan
// sheet helper and the value from productDetailsStoreProvider.
28 -> {return StatsTabPresenter(fragmentHolder.fragment as StatsTabFragment, providers.activity as StatsHost, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.resourcesProvider.get() as Resources, providers.datePickerDialogControllerProvider.get() as DatePickerDialogController, providers.dialogControllerProvider.get() as DialogController, fragmentHolder.navigatorProvider.get() as ChoosePlanSheetUtil, providers.productDetailsStoreProvider.get() as BrowserUtil)}
// The activity is cast to the type imported as SettingsTabArgs. The value from
// zaldeNixNavigatorProvider must be a SwitchExamSheetUtil, or the cast throws.
19 -> {return SettingsTabPresenter(fragmentHolder.fragment as SettingsTabFragment, providers.activity as SettingsTabArgs, component.analyticsTrackerProvider.get() as AnalyticsTracker, providers.productDetailsStoreProvider.get() as BrowserUtil, fragmentHolder.navigatorProvider.get() as ChoosePlanSheetUtil, providers.zaldeNixNavigatorProvider.get() as SwitchExamSheetUtil)}
// This adapter takes no arguments, so every call returns a new, empty instance.
20 -> {return SettingsAdapter()}
// The activity is not passed. The presenter reaches exam switching only through the ExamSwitcher
// from the activity-level providers.
26 -> {return ZaldeNixPresenter(fragmentHolder.fragment as ZaldeNixFragment, providers.examSwitcherProvider.get() as ExamSwitcher, providers.snackbarHelperProvider.get() as SnackbarHelper, providers.dialogControllerProvider.get() as DialogController, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.resourcesProvider.get() as Resources)}
// NotificationPermissionChecker and AlarmManagerWrapper come from the app-level component.
// SelectedExamData and the date picker controller come from the activity-level providers.
25 -> {return StudyRemindersPresenter(fragmentHolder.fragment as StudyRemindersFragment, providers.activity as StudyRemindersInteractor, providers.selectedExamDataProvider.get() as SelectedExamData, providers.datePickerDialogControllerProvider.get() as DatePickerDialogController, component.notificationPermissionCheckerProvider.get() as NotificationPermissionChecker, providers.snackbarHelperProvider.get() as SnackbarHelper, component.alarmManagerWrapperProvider.get() as AlarmManagerWrapper)}
// Dialog, snackbar and the value from productDetailsStoreProvider come from the activity level;
// analytics and resources come from the app component.
21 -> {return AccountDetailsPresenter(fragmentHolder.fragment as AccountDetailsFragment, providers.activity as AccountDetailsInteractor, providers.dialogControllerProvider.get() as DialogController, providers.productDetailsStoreProvider.get() as BrowserUtil, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.resourcesProvider.get() as Resources, providers.snackbarHelperProvider.get() as SnackbarHelper)}
// The activity must implement UpdatePasswordInteractor. No analytics tracker is passed to this
// presenter.
27 -> {return UpdatePasswordPresenter(fragmentHolder.fragment as UpdatePasswordFragment, providers.activity as UpdatePasswordInteractor, providers.dialogControllerProvider.get() as DialogController, component.resourcesProvider.get() as Resources, providers.snackbarHelperProvider.get() as SnackbarHelper)}
// Only the fragment and the plan sheet helper are needed; the activity is never cast here.
30 -> {return ReferralsPresenter(fragmentHolder.fragment as ReferralsFragment, fragmentHolder.navigatorProvider.get() as ChoosePlanSheetUtil)}
// ExamFormatters is built here on each call from Resources and the literal 0, rather than taken
// from a provider. The datastore is read through component.datastore.
34 -> {return ScheduledExamDatePresenter(fragmentHolder.fragment as ScheduledExamDateFragment, providers.activity as ExamDateHost, component.datastore.get() as Datastore, providers.datePickerDialogControllerProvider.get() as DatePickerDialogController, ExamFormatters(component.resourcesProvider.get() as Resources, 0))}
        else -> throw AssertionError(index)
    }
  }
}
