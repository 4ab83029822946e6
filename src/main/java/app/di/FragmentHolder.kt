/*
 * Hands each supported fragment its presenters and adapters when inject is called with it. Most
 * values come from FragmentFactory providers keyed by an integer index and built with the app
 * component, the activity-level providers and this holder, so a binding can reach the held
 * fragment and the other fields. A few values are built in place or taken straight from the app
 * component or the activity providers. The fields hold providers made once with the holder, while
 * inject also makes a fresh FragmentFactory on the spot for each other index it reads. Hilt's
 * view-model factory is passed through from the activity-level component.
 */
package app.di

import app.chooseplan.ChoosePlanAdapter
import app.ui2.BrowserUtil
import com.cyriro.android.settings.help.HelpFragment
import com.cyriro.android.settings.updatepassword.UpdatePasswordFragment
import app.updatepassword.UpdatePasswordPresenter
import app.accountdetails.AccountDetailsPresenter
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import app.studyreminders.StudyRemindersPresenter
import com.cyriro.android.settings.studyreminders.StudyRemindersFragment
import reminders.StudyRemindersAdapter
import app.referrals.ReferralsPresenter
import com.cyriro.android.settings.referrals.ReferralsFragment
import app.dispatch2.FilterSheetBinder
import app.questions.QuizResultsBinder
import app.review.ReviewFragment
import app.review.ReviewPresenter
import com.cyriro.android.quizresults.QuizResultsFragment
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import androidx.fragment.app.Fragment
import app.stats.StatsTabAdapter
import app.stats.StatsTabFragment
import app.stats.StatsTabPresenter
import app.handler.CreateAccountPresenter
import app.legacypurchase.LegacyPurchasePresenter
import app.login.LoginPresenter
import app.magiclinksent.MagicLinkSentPresenter
import app.selectexam.SelectExamPresenter
import app.selectexam.SelectExamRepository
import app.zaldenix.SelectExamVersionAdapter
import app.zaldenix.SelectExamVersionPresenter
import com.cyriro.android.authentication.createaccount.CreateAccountFragment
import com.cyriro.android.authentication.legacypurchase.LegacyPurchaseFragment
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment
import com.cyriro.android.authentication.selectexam.SelectExamFragment
import com.cyriro.android.authentication.selectexamversion.SelectExamVersionFragment
import app.dashboard.DashboardPresenter
import com.cyriro.android.dashboard.DashboardFragment
import app.handlers.TakeQuizPresenter
import com.cyriro.android.takequiz.MockExamScoringFragment
import com.cyriro.android.takequiz.MockExamScoringFragment_GeneratedInjector
import com.cyriro.android.takequiz.TakeQuizFragment
import com.cyriro.android.takequiz.levelup.LevelUpScoringFragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import scoring.ScoringModel
import quizlauncher.QuizLauncher
import app.exam.ZaldeNixFragment
import app.exam.ZaldeNixPresenter
import app.settings.SettingsAdapter
import app.settings.SettingsTabFragment
import app.settings.SettingsTabPresenter
import com.cyriro.android.common.exams.ExamAdapter
import com.cyriro.android.settings.scheduledexamdate.ScheduledExamDateFragment
import com.cyriro.android.ui.scheduledexamdate.ScheduledExamDatePresenter

/**
 * The fragment component of one fragment shown in LaunchActivity (the Hilt fragment bases name it
 * ApplicationComponent, ErrorEvent, FragmentComponentImpl and FragmentComponent): FragmentFactory's
 * bindings for [fragment], over the activity's [providers].
 */
class FragmentHolder(val appComponent: AppComponent, val providers: LaunchComponent, val fragment: Fragment) :
    FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint,
    MockExamScoringFragment_GeneratedInjector {

    /**
     * Each call builds a new FragmentFactory that carries this holder, and the index picks what it
     * builds; the casts in inject hold only while each index builds the type its branch expects.
     */
    private fun binding(index: Int): Provider<Any> = FragmentFactory(appComponent, providers, this, index)

    /**
     * These fields are plain JVM fields with no getters; each wraps one index for the life of this
     * holder.
     */
    @JvmField val onboardingBinder = binding(4)
    @JvmField val onboardingAdapter = binding(5)
    /**
     * Read by inject for QuizResultsFragment.
     */
    @JvmField val quizResultsBinder = binding(14)
    @JvmField val toolbarStateProvider = binding(15)
    @JvmField val reviewPresenter = binding(16)
    @JvmField val filterSheetControllerProvider = binding(17)
    @JvmField val filterSheetBinder = binding(18)
    @JvmField val choosePlanServiceProvider = binding(10)
    @JvmField val navigatorProvider = binding(11)
    /**
     * Read by inject for TakeQuizFragment.
     */
    @JvmField val takeQuizPresenter = binding(33)

    /**
     * Fragments get the same view-model factory source as the activity, so both resolve view
     * models through one component.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        providers.hiltInternalFactoryFactory

    /** Gives a fragment that no Hilt base injects its bindings, as it attaches. */
    fun inject(fragment: Fragment) {
        // The first branch matching the fragment's runtime class runs; a fragment matching none is
        // left untouched without an error, and a binding of the wrong type fails its cast with a
        // ClassCastException.
        when (fragment) {
            is QuizResultsFragment -> fragment.presenter = quizResultsBinder.get() as QuizResultsBinder
            is ReviewFragment -> fragment.presenter = reviewPresenter.get() as ReviewPresenter
            is FilterBottomSheetFragment -> fragment.presenter = filterSheetBinder.get() as FilterSheetBinder
            is CreateAccountFragment -> fragment.presenter = binding(0).get() as CreateAccountPresenter
            is LegacyPurchaseFragment -> fragment.presenter = binding(1).get() as LegacyPurchasePresenter
            is LoginFragment -> fragment.presenter = binding(2).get() as LoginPresenter
            is MagicLinkSentFragment -> fragment.presenter = binding(3).get() as MagicLinkSentPresenter
            is SelectExamFragment -> {
                fragment.presenter = binding(6).get() as SelectExamPresenter
                // The adapter slot takes index 7, typed as SelectExamRepository.
                fragment.adapter = binding(7).get() as SelectExamRepository
            }
            is SelectExamVersionFragment -> {
                fragment.presenter = binding(8).get() as SelectExamVersionPresenter
                // Index 9 is also read for ZaldeNixFragment's version adapter.
                fragment.adapter = binding(9).get() as SelectExamVersionAdapter
            }
            is DashboardFragment -> fragment.presenter = binding(13).get() as DashboardPresenter
            is TakeQuizFragment -> fragment.presenter = takeQuizPresenter.get() as TakeQuizPresenter
            is LevelUpScoringFragment -> fragment.model = ScoringModel(appComponent.resources.get(), QuizLauncher(appComponent.selectedExamData.get()))
            is SettingsTabFragment -> {
                fragment.presenter = binding(19).get() as SettingsTabPresenter
                fragment.adapter = binding(20).get() as SettingsAdapter
            }
            is ZaldeNixFragment -> {
                fragment.presenter = binding(26).get() as ZaldeNixPresenter
                // Built with no arguments rather than from a binding.
                fragment.examAdapter = ExamAdapter()
                // Same index 9 as SelectExamVersionFragment's adapter; each call goes through a
                // fresh FragmentFactory.
                fragment.versionAdapter = binding(9).get() as SelectExamVersionAdapter
            }
            is UpdatePasswordFragment -> fragment.presenter = binding(27).get() as UpdatePasswordPresenter
            is AccountDetailsFragment -> fragment.presenter = binding(21).get() as AccountDetailsPresenter
            is StudyRemindersFragment -> {
                fragment.presenter = binding(25).get() as StudyRemindersPresenter
                // Built in place with no arguments.
                fragment.adapter = StudyRemindersAdapter()
            }
            is ReferralsFragment -> fragment.presenter = binding(30).get() as ReferralsPresenter
            is ScheduledExamDateFragment -> fragment.presenter = binding(34).get() as ScheduledExamDatePresenter
            is HelpFragment -> {
                // Nothing here goes through FragmentFactory: the values come from the app
                // component, the activity-level providers, or are built in place.
                fragment.navigator = appComponent.analytics.get()
                fragment.browserUtil = providers.uiHelperProvider.get() as BrowserUtil
                fragment.adapter = ChoosePlanAdapter(1)
            }
            is StatsTabFragment -> {
                // Read once so that the adapter and the fragment receive the very same observer
                // instance.
                val collapsibleCardStateObserver = appComponent.collapsibleCardStateObserver.get()
                fragment.presenter = binding(28).get() as StatsTabPresenter
                fragment.adapter = StatsTabAdapter(collapsibleCardStateObserver)
                // The same object handed to the adapter above.
                fragment.collapsibleCardStateUtil = collapsibleCardStateObserver
            }
        }
    }

    /** The mock-exam scoring screen injects nothing (its Hilt base only checks the component's type). */
    override fun injectMockExamScoringFragment(fragment: MockExamScoringFragment) {
    }
}
