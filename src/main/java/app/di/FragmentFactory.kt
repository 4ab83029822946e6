package app.di

import app.analytics.tracking.AnalyticsTracker
import android.content.res.Resources
import app.chooseplansheet.ChoosePlanSheetUtil
import app.stats.StatsTabFragment
import app.stats.StatsTabPresenter
import app.ui2.BrowserUtil
import app.ui2.DatePickerDialogController
import app.ui2.DialogController
import stats.StatsHost
import app.selectexam.SelectExamRepository
import app.zaldenix.SelectExamVersionAdapter
import com.cyriro.android.authentication.onboarding.OnboardingFragment
import javax.inject.Provider
import navigation.OnboardingArgs
import onboarding.OnboardingAdapter
import onboarding.OnboardingBinder
import onboarding.OnboardingNavigator as OnboardingInteractor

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
28 -> {return StatsTabPresenter(fragmentHolder.fragment as StatsTabFragment, providers.activity as StatsHost, component.analyticsTrackerProvider.get() as AnalyticsTracker, component.resourcesProvider.get() as Resources, providers.datePickerDialogControllerProvider.get() as DatePickerDialogController, providers.dialogControllerProvider.get() as DialogController, fragmentHolder.navigatorProvider.get() as ChoosePlanSheetUtil, providers.productDetailsStoreProvider.get() as BrowserUtil)}
        else -> throw AssertionError(index)
    }
  }
}
