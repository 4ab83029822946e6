package app.di

import android.content.res.Resources
import app.analytics.tracking.AnalyticsTracker
import app.dashboard.DashboardPresenter
import app.deeplink.DeepLinkSource
import app.chooseplan.ChoosePlanPresenter
import app.chooseplan.ChoosePlanViewModel
import app.chooseplansheet.ChoosePlanSheetUtil
import app.datastore.ThemeStore
import app.ui2.BillingClientWrapper
import app.ui2.BrowserUtil
import app.ui2.DialogController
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

/** Creates the fragment-scoped dependency selected by [index] on each call.  */
class FragmentFactory(
  @JvmField val component: AppComponent,
  @JvmField val providers: LaunchComponent,
  @JvmField val fragmentHolder: FragmentHolder,
  @JvmField val index: Int
) : Provider<Any> {

  /**
   * Each call builds a new object, and nothing is cached in this class, so any sharing comes from
   * the providers it reads. The result is typed Any, so the caller must cast it to the type that
   * matches index.
   */
  @Suppress("UNCHECKED_CAST") override fun get(): Any {
    // index is fixed when the factory is built, so one factory always yields the same type. Values
    // outside 0 to 33 reach the else branch and throw AssertionError carrying the index.
    when(index){
4 -> {return OnboardingBinder(fragmentHolder.fragment as OnboardingFragment, providers.activity as OnboardingInteractor, component.analyticsTrackerProvider.get() as AnalyticsTracker)}
// This adapter needs neither fragment nor activity, so this branch succeeds whatever
// fragmentHolder holds.
5 -> {return OnboardingAdapter(OnboardingArgs())}
// This repository takes no arguments, so every call returns a fresh, independent instance.
7 -> {return SelectExamRepository()}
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
  return ChoosePlanPresenter(viewInstance, providers.activity as ChoosePlanHost, providers.billingClientWrapperProvider.get() as BillingClientWrapper, providers.productDetailsStoreProvider.get() as BrowserUtil, providers.dialogControllerProvider.get() as DialogController, fragmentHolder.navigatorProvider.get() as ChoosePlanSheetUtil, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.themeStoreProvider.get() as ThemeStore, component.resourcesProvider.get() as Resources)
}
// The navigator is built only from providers and component, so it does not depend on which
// fragment fragmentHolder holds.
11 -> {return ChoosePlanSheetUtil(providers.fragmentManager(), providers.billingClientWrapperProvider.get() as BillingClientWrapper, providers.dialogControllerProvider.get() as DialogController, component.resourcesProvider.get() as Resources)}
13 -> {return DashboardPresenter(fragmentHolder.fragment as DashboardFragment, component.deepLinkSourceProvider.get() as DeepLinkSource)}
28 -> {return StatsTabPresenter(fragmentHolder.fragment as StatsTabFragment, providers.activity as StatsHost, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.resourcesProvider.get() as Resources, providers.datePickerDialogControllerProvider.get() as DatePickerDialogController, providers.dialogControllerProvider.get() as DialogController, fragmentHolder.navigatorProvider.get() as ChoosePlanSheetUtil, providers.productDetailsStoreProvider.get() as BrowserUtil)}
        else -> throw AssertionError(index)
    }
  }
}
