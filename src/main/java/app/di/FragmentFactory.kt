package app.di

import app.handlers.TakeQuizInteractor
import app.handlers.TakeQuizPresenter
import app.handler.ButtonHolder
import app.handler.CreateAccountInteractor
import app.handler.CreateAccountPresenter
import app.questions.QuizResultsBinder
import app.questions.QuizResultsInteractor
import app.review.ReviewFragment
import app.review.ReviewInteractor
import app.review.ReviewPresenter
import app.settings.SettingsTabArgs
import app.settings.SettingsTabFragment
import app.settings.SettingsTabPresenter
import app.settings.SettingsTabStore
import app.ui2.AlarmManagerWrapper
import app.ui2.BillingClientWrapper
import app.ui2.DatePickerDialogController
import app.ui2.DialogController
import app.ui2.ExamPurchaseResolver
import app.ui2.NotificationPermissionChecker
import app.common.ProductDetailsStore
import app.datastore.SelectedExamData
import app.ui2.SnackbarHelper
import app.analytics.tracking.AnalyticsTracker
import app.analytics.tracking.ExamDataHolder
import app.datastore.ElkLogger
import app.datastore.ExamSwitcher
import app.datastore.ThemeStore
import app.exam.ZaldeNixFragment
import app.exam.ZaldeNixNavigator
import app.exam.ZaldeNixPresenter
import app.chooseplan.ChoosePlanNavigator
import app.chooseplan.ChoosePlanPresenter
import app.chooseplan.ChoosePlanViewModel
import app.dashboard.DashboardPresenter
import app.dispatch2.FilterSheetBinder
import app.studyreminders.StudyRemindersInteractor
import app.studyreminders.StudyRemindersPresenter
import onboarding.OnboardingAdapter
import onboarding.OnboardingBinder
import app.onboarding.OnboardingInteractor
import app.stats.StatsTabFragment
import app.stats.StatsTabInteractor
import app.stats.StatsTabPresenter
import app.zaldenix.SelectExamVersionAdapter
import app.zaldenix.SelectExamVersionInteractor
import app.zaldenix.SelectExamVersionPresenter
import app.ui.dispatch.DispatchFragment
import app.ui.dispatch.DispatchPresenter
import com.cyriro.android.authentication.createaccount.CreateAccountFragment
import com.cyriro.android.authentication.legacypurchase.LegacyPurchaseFragment
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment
import com.cyriro.android.authentication.onboarding.OnboardingFragment
import com.cyriro.android.authentication.selectexam.SelectExamFragment
import com.cyriro.android.authentication.selectexamversion.SelectExamVersionFragment
import com.cyriro.android.dashboard.DashboardFragment
import com.cyriro.android.quizresults.QuizResultsFragment
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.review.filtersheet.FilterSheetController
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import com.cyriro.android.settings.apppreferences.AppPreferencesFragment
import com.cyriro.android.settings.examsettings.ExamSettingsFragment
import com.cyriro.android.settings.studyreminders.StudyRemindersFragment
import com.cyriro.android.settings.updatepassword.UpdatePasswordFragment
import com.cyriro.android.takequiz.TakeQuizFragment
import android.content.res.Resources
import app.deeplink.DeepLinkSource
import app.profile.ProfileFragment
import app.profile.ProfileInteractor
import app.profile.ProfilePresenter
import app.toolbar.ToolbarState
import app.util.ViewInflater
import wb.b_2
import app.selectexam.SelectExamInteractor
import app.selectexam.SelectExamPresenter
import app.selectexam.SelectExamRepository
import app.accountdetails.AccountDetailsInteractor
import app.accountdetails.AccountDetailsPresenter
import app.apppreferences.AppPreferencesInteractor
import app.apppreferences.AppPreferencesPresenter
import app.examsettings.ExamSettingsInteractor
import app.examsettings.ExamSettingsPresenter
import app.examcompletion.ExamCompletionFragment
import app.examcompletion.ExamCompletionPresenter
import app.examcompletion.ExamSettingsStore
import app.quizresults.QuizResultsRepository
import app.updatepassword.UpdatePasswordInteractor
import app.updatepassword.UpdatePasswordPresenter
import app.legacypurchase.LegacyPurchaseInteractor
import app.legacypurchase.LegacyPurchasePresenter
import app.login.LoginInteractor
import app.login.LoginPresenter
import app.magiclinksent.MagicLinkSentInteractor
import app.magiclinksent.MagicLinkSentPresenter
import app.referrals.ReferralsFragment
import app.referrals.ReferralsPresenter
import app.navigation.ScreenNavigator
import app.explanation.ExplanationFragment
import app.explanation.ExplanationPresenter
import app.standalone.StandaloneFragment
import app.standalone.StandalonePresenter

/** Creates the fragment-scoped dependency selected by [index] on each call.  */
class FragmentFactory(
  @JvmField val component: AppComponent,
  @JvmField val providers: LaunchComponent,
  @JvmField val fragmentHolder: FragmentHolder,
  @JvmField val index: Int
) : b_2 {

  /**
   * Each call builds a new object, and nothing is cached in this class, so any sharing comes from
   * the providers it reads. The result is typed Any, so the caller must cast it to the type that
   * matches index.
   */
  @Suppress("UNCHECKED_CAST") override fun get(): Any {
    // index is fixed when the factory is built, so one factory always yields the same type. Values
    // outside 0 to 33 reach the else branch and throw AssertionError carrying the index.
    when(index){
// Arguments are evaluated left to right, so a fragment or activity of the wrong type fails with
// ClassCastException before any provider's get() runs. The activity must implement the interactor
// type of its screen, and the same holds for every branch that casts providers.activity.
0 -> {return CreateAccountPresenter(fragmentHolder.fragment as CreateAccountFragment, providers.activity as CreateAccountInteractor, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.themeStoreProvider.get() as ThemeStore, providers.examPurchaseResolverProvider.get() as ExamPurchaseResolver)}
1 -> {return LegacyPurchasePresenter(fragmentHolder.fragment as LegacyPurchaseFragment, providers.activity as LegacyPurchaseInteractor, providers.dialogControllerProvider.get() as DialogController, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.themeStoreProvider.get() as ThemeStore, component.resourcesProvider.get() as Resources, providers.examPurchaseResolverProvider.get() as ExamPurchaseResolver)}
2 -> {return LoginPresenter(fragmentHolder.fragment as LoginFragment, providers.activity as LoginInteractor, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.themeStoreProvider.get() as ThemeStore, providers.examPurchaseResolverProvider.get() as ExamPurchaseResolver)}
3 -> {return MagicLinkSentPresenter(fragmentHolder.fragment as MagicLinkSentFragment, providers.activity as MagicLinkSentInteractor, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.themeStoreProvider.get() as ThemeStore, providers.snackbarHelperProvider.get() as SnackbarHelper, component.resourcesProvider.get() as Resources, providers.examPurchaseResolverProvider.get() as ExamPurchaseResolver, component.deepLinkSourceProvider.get() as DeepLinkSource)}
4 -> {return OnboardingBinder(fragmentHolder.fragment as OnboardingFragment, providers.activity as OnboardingInteractor, component.analyticsTrackerProvider.get() as AnalyticsTracker)}
// This adapter needs neither fragment nor activity, so this branch succeeds whatever
// fragmentHolder holds.
5 -> {return OnboardingAdapter(ButtonHolder(13))}
6 -> {
  // Reading the fragment into a local lets the is-check below smart-cast it, so the presenter gets
  // a SelectExamFragment without a second cast.
  val viewInstance = fragmentHolder.fragment
  // The explicit check turns what would be a bare ClassCastException into a RuntimeException whose
  // message names the class of the fragment that was passed in.
  if (viewInstance !is SelectExamFragment) {
      throw RuntimeException(ViewInflater.incompatibleFragmentMessage(viewInstance.javaClass, "Tried to inject a SelectExamView from an incompatible Fragment: "))
  }
  return SelectExamPresenter(viewInstance, providers.activity as SelectExamInteractor, providers.dialogControllerProvider.get() as DialogController, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.themeStoreProvider.get() as ThemeStore, component.resourcesProvider.get() as Resources, providers.examPurchaseResolverProvider.get() as ExamPurchaseResolver)
}
// This repository takes no arguments, so every call returns a fresh, independent instance.
7 -> {return SelectExamRepository()}
8 -> {
  // The version-select branch uses the same local-and-check pattern, so a mismatched fragment gets
  // a readable message here too.
  val viewInstance = fragmentHolder.fragment
  if (viewInstance !is SelectExamVersionFragment) {
      throw RuntimeException(ViewInflater.incompatibleFragmentMessage(viewInstance.javaClass, "Tried to inject a SelectExamVersionView from an incompatible Fragment: "))
  }
  return SelectExamVersionPresenter(viewInstance, providers.activity as SelectExamVersionInteractor, providers.dialogControllerProvider.get() as DialogController, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.themeStoreProvider.get() as ThemeStore, component.resourcesProvider.get() as Resources, providers.examPurchaseResolverProvider.get() as ExamPurchaseResolver)
}
9 -> {return SelectExamVersionAdapter()}
10 -> {
  // Here the fragment only has to implement ChoosePlanViewModel rather than be a particular
  // fragment class. A mismatch throws IllegalArgumentException naming its Kotlin class instead of
  // a RuntimeException.
  val viewInstance = fragmentHolder.fragment
  if (viewInstance !is ChoosePlanViewModel) {
      throw IllegalArgumentException("Cannot inject a ChoosePlanView from class " + viewInstance::class)
  }
  // The navigator comes from fragmentHolder.navigatorProvider, not from this factory's own branch,
  // so whether presenters of one fragment share a navigator depends on that provider.
  return ChoosePlanPresenter(viewInstance, providers.activity as ChoosePlanNavigator, providers.billingClientWrapperProvider.get() as BillingClientWrapper, providers.productDetailsStoreProvider.get() as ProductDetailsStore, providers.dialogControllerProvider.get() as DialogController, fragmentHolder.navigatorProvider.get() as ScreenNavigator, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.themeStoreProvider.get() as ThemeStore, component.resourcesProvider.get() as Resources)
}
// The navigator is built only from providers and component, so it does not depend on which
// fragment fragmentHolder holds.
11 -> {return ScreenNavigator(providers.fragmentManager, providers.billingClientWrapperProvider.get() as BillingClientWrapper, providers.dialogControllerProvider.get() as DialogController, component.resourcesProvider.get() as Resources)}
12 -> {return ExplanationPresenter(fragmentHolder.fragment as ExplanationFragment, providers.billingClientWrapperProvider.get() as BillingClientWrapper, component.analyticsTrackerProvider.get() as AnalyticsTracker, providers.snackbarHelperProvider.get() as SnackbarHelper)}
13 -> {return DashboardPresenter(fragmentHolder.fragment as DashboardFragment, component.deepLinkSourceProvider.get() as DeepLinkSource)}
// The ToolbarState is read through fragmentHolder.toolbarStateProvider, while the ToolbarState
// branch of this factory builds one directly from providers.fragmentManager.
14 -> {return QuizResultsBinder(fragmentHolder.fragment as QuizResultsFragment, providers.activity as QuizResultsInteractor, providers.quizResultsRepositoryProvider.get() as QuizResultsRepository, fragmentHolder.toolbarStateProvider.get() as ToolbarState)}
15 -> {return ToolbarState(providers.fragmentManager)}
// The FilterSheetController comes from fragmentHolder.filterSheetControllerProvider. The
// exam-settings branch reads the same provider, so the two screens receive whatever that provider
// hands out.
16 -> {return ReviewPresenter(fragmentHolder.fragment as ReviewFragment, providers.activity as ReviewInteractor, fragmentHolder.filterSheetControllerProvider.get() as FilterSheetController, component.analyticsTrackerProvider.get() as AnalyticsTracker)}
17 -> {return FilterSheetController(providers.fragmentManager)}
18 -> {return FilterSheetBinder(fragmentHolder.fragment as FilterBottomSheetFragment, providers.snackbarHelperProvider.get() as SnackbarHelper)}
19 -> {return SettingsTabPresenter(fragmentHolder.fragment as SettingsTabFragment, providers.activity as SettingsTabArgs, component.analyticsTrackerProvider.get() as AnalyticsTracker, providers.productDetailsStoreProvider.get() as ProductDetailsStore, fragmentHolder.navigatorProvider.get() as ScreenNavigator, providers.zaldeNixNavigatorProvider.get() as ZaldeNixNavigator)}
// This store takes no arguments, so every call returns a new, empty instance.
20 -> {return SettingsTabStore()}
21 -> {return AccountDetailsPresenter(fragmentHolder.fragment as AccountDetailsFragment, providers.activity as AccountDetailsInteractor, providers.dialogControllerProvider.get() as DialogController, providers.productDetailsStoreProvider.get() as ProductDetailsStore, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.resourcesProvider.get() as Resources, providers.snackbarHelperProvider.get() as SnackbarHelper)}
22 -> {return AppPreferencesPresenter(fragmentHolder.fragment as AppPreferencesFragment, providers.activity as AppPreferencesInteractor, providers.snackbarHelperProvider.get() as SnackbarHelper)}
23 -> {return ExamSettingsPresenter(fragmentHolder.fragment as ExamSettingsFragment, providers.activity as ExamSettingsInteractor, providers.dialogControllerProvider.get() as DialogController, providers.snackbarHelperProvider.get() as SnackbarHelper, providers.datePickerDialogControllerProvider.get() as DatePickerDialogController, fragmentHolder.filterSheetControllerProvider.get() as FilterSheetController, providers.examSettingsStoreProvider.get() as ExamSettingsStore, providers.zaldeNixNavigatorProvider.get() as ZaldeNixNavigator, providers.productDetailsStoreProvider.get() as ProductDetailsStore, component.resourcesProvider.get() as Resources, component.analyticsTrackerProvider.get() as AnalyticsTracker)}
24 -> {return ExamCompletionPresenter(fragmentHolder.fragment as ExamCompletionFragment, providers.snackbarHelperProvider.get() as SnackbarHelper)}
25 -> {return StudyRemindersPresenter(fragmentHolder.fragment as StudyRemindersFragment, providers.activity as StudyRemindersInteractor, providers.selectedExamDataProvider.get() as SelectedExamData, providers.datePickerDialogControllerProvider.get() as DatePickerDialogController, component.notificationPermissionCheckerProvider.get() as NotificationPermissionChecker, providers.snackbarHelperProvider.get() as SnackbarHelper, component.alarmManagerWrapperProvider.get() as AlarmManagerWrapper)}
26 -> {return ZaldeNixPresenter(fragmentHolder.fragment as ZaldeNixFragment, providers.examSwitcherProvider.get() as ExamSwitcher, providers.snackbarHelperProvider.get() as SnackbarHelper, providers.dialogControllerProvider.get() as DialogController, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.resourcesProvider.get() as Resources)}
27 -> {return UpdatePasswordPresenter(fragmentHolder.fragment as UpdatePasswordFragment, providers.activity as UpdatePasswordInteractor, providers.dialogControllerProvider.get() as DialogController, component.resourcesProvider.get() as Resources, providers.snackbarHelperProvider.get() as SnackbarHelper)}
28 -> {return StatsTabPresenter(fragmentHolder.fragment as StatsTabFragment, providers.activity as StatsTabInteractor, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.resourcesProvider.get() as Resources, providers.datePickerDialogControllerProvider.get() as DatePickerDialogController, providers.dialogControllerProvider.get() as DialogController, fragmentHolder.navigatorProvider.get() as ScreenNavigator, providers.productDetailsStoreProvider.get() as ProductDetailsStore)}
// This branch pulls from all three sources: the fragment holder, the launch providers and the app
// component. A failure in any of their get() calls surfaces from this call.
29 -> {return ProfilePresenter(fragmentHolder.fragment as ProfileFragment, providers.activity as ProfileInteractor, fragmentHolder.toolbarStateProvider.get() as ToolbarState, fragmentHolder.navigatorProvider.get() as ScreenNavigator, providers.dialogControllerProvider.get() as DialogController, providers.quizResultsRepositoryProvider.get() as QuizResultsRepository, component.examDataHolderProvider.get() as ExamDataHolder, component.resourcesProvider.get() as Resources, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.elkLoggerProvider.get() as ElkLogger, providers.productDetailsStoreProvider.get() as ProductDetailsStore, component.deepLinkSourceProvider.get() as DeepLinkSource)}
30 -> {return ReferralsPresenter(fragmentHolder.fragment as ReferralsFragment, fragmentHolder.navigatorProvider.get() as ScreenNavigator)}
// These presenters take only the fragment, so a fragment of the wrong type is the only way these
// branches can throw here.
31 -> {return DispatchPresenter(fragmentHolder.fragment as DispatchFragment)}
32 -> {return StandalonePresenter(fragmentHolder.fragment as StandaloneFragment)}
33 -> {return TakeQuizPresenter(fragmentHolder.fragment as TakeQuizFragment, providers.activity as TakeQuizInteractor, providers.dialogControllerProvider.get() as DialogController, fragmentHolder.navigatorProvider.get() as ScreenNavigator, component.resourcesProvider.get() as Resources, component.analyticsTrackerProvider.get() as AnalyticsTracker)}
        else -> throw AssertionError(index)
    }
  }
}
