/*
 * Builds the view models for one SavedStateHandle: each field is a SwitchingProvider with a fixed
 * index, and getHiltViewModelMap keys those providers by view-model class name. The map is a
 * LazyClassKeyMap over 32 string keys, one for each of the 32 providers, and it is sized 32 to
 * match. Each provider is used exactly once. multiTask and inputHolder build new helpers on each
 * call, from the app component's resources and preferences, for the view models that need them.
 */
package app.di

import app.questions.QuizResultsViewModel
import app.review.ReviewViewModel
import com.cyriro.android.review.filtersheet.FilterViewModel
import app.chooseplan.ChoosePlanViewModel2
import Aa.ExamDataSource
import Ca.ExamSubjectListViewModel
import U9.HomeViewModel
import V9.ExamListViewModel
import X9.AccountDetailsViewModel
import aa.ResourceAdapterViewModel
import app.handler.ExamContext
import app.stats.StatsTabViewModel
import app.exam.ZaldeNixViewModel
import app.settings.SettingsTabReducer
import screens.ReferralsViewModel
import levelup.LevelUpViewModel
import ha.ExamSummaryViewModel
import app.galvevan.StudyPlanViewModel
import reminders.StudyRemindersViewModel
import passwordflow.UpdatePasswordViewModel
import onboarding.OnboardingViewModel
import app.login.LoginViewModel
import app.selectexam.SelectExamViewModel
import app.zaldenix.SelectExamVersionViewModel
import u9.LaunchRouterHolder
import ua.DashboardViewModel
import v9.ExamDetailViewModel
import wa.PacketSink
import y9.SettingsViewModel
import app.handlers.TakeQuizViewModel
import app.levelup.PostQuizAnimationViewModel
import za.ExamPlanHelper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.multi.MultiTask
import app.questions.MockExamScorer
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import dagger.internal.MapBuilder
import javax.inject.Provider
import l9.SwitchingProvider

/**
 * The view-model component (SwitchingProvider's ViewModelComponent), built for each view model
 * asked of ViewModelFactory with that view model's [owner] (its SavedStateHandle). Each provider
 * builds a new view model: SwitchingProvider's cases 0 to 31 of any group but 0.
 */
class QuestionRow(
    val component: AppComponent,
    val retainedComponent: RetainedComponent,
    val owner: SavedStateHandle,
) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /**
     * Passes this component, so a view model built here can reach owner, retainedComponent and the
     * helper methods; 1 is the group given to every provider in this component.
     */
    private fun viewModel(index: Int): Provider<ViewModel> = SwitchingProvider(component, this, index, 1)

    /**
     * Keyed to HomeViewModel in the map below.
     */
    val sameQuestionDialogProvider = viewModel(0)
    /**
     * Keyed to ExamListViewModel.
     */
    val subjectPreferencesPickerProvider = viewModel(1)
    /**
     * Keyed to DashboardViewModel.
     */
    val datePickerProvider = viewModel(2)
    /**
     * Keyed to ChoosePlanViewModel2.
     */
    val questionListProvider = viewModel(3)
    /**
     * Keyed to PacketSink.
     */
    val explanationSheetProvider = viewModel(4)
    /**
     * Keyed to ExamDataSource.
     */
    val purchasesReceiptProvider = viewModel(5)
    /**
     * Keyed to ExamSubjectListViewModel.
     */
    val twoTrackSubscribeProvider = viewModel(6)
    /**
     * Keyed to ExamContext.
     */
    val appViewModelProvider = viewModel(7)
    /**
     * Keyed to AccountDetailsViewModel.
     */
    val accountDeletionConfirmProvider = viewModel(8)
    /**
     * Keyed to FilterViewModel.
     */
    val reviewFilterSheetProvider = viewModel(9)
    /**
     * Keyed to LaunchRouterHolder.
     */
    val accountDeletionIntroProvider = viewModel(10)
    /**
     * Keyed to LevelUpViewModel.
     */
    val acknowledgementProvider = viewModel(11)
    /**
     * Keyed to ExamPlanHelper.
     */
    val vaultIntroProvider = viewModel(12)
    /**
     * Keyed to ResourceAdapterViewModel.
     */
    val attachmentPreviewProvider = viewModel(13)
    /**
     * Keyed to ExamDetailViewModel.
     */
    val engineNoticeProvider = viewModel(14)
    /**
     * Keyed to LoginViewModel.
     */
    val preferencesProvider = viewModel(15)
    /**
     * Keyed to SelectExamViewModel.
     */
    val acknowledgementConfirmProvider = viewModel(16)
    /**
     * Keyed to OnboardingViewModel.
     */
    val modeSelectProvider = viewModel(17)
    /**
     * Keyed to PostQuizAnimationViewModel.
     */
    val doctypeChoiceProvider = viewModel(18)
    /**
     * Keyed to QuizResultsViewModel.
     */
    val examProvider = viewModel(19)
    /**
     * Keyed to ReferralsViewModel.
     */
    val cacheProvider = viewModel(20)
    /**
     * Keyed to ReviewViewModel.
     */
    val progressProvider = viewModel(21)
    /**
     * Keyed to SelectExamVersionViewModel.
     */
    val examConfigurationProvider = viewModel(22)
    /**
     * Keyed to SettingsViewModel.
     */
    val jsonDebugProvider = viewModel(23)
    /**
     * Keyed to SettingsTabReducer.
     */
    val folderPickerProvider = viewModel(24)
    /**
     * Keyed to StatsTabViewModel.
     */
    val purchasesProvider = viewModel(25)
    /**
     * Keyed to StudyRemindersViewModel.
     */
    val reportQuestionProvider = viewModel(26)
    /**
     * Keyed to StudyPlanViewModel.
     */
    val applicationProvider = viewModel(27)
    /**
     * Keyed to ZaldeNixViewModel.
     */
    val dashboardTutorialProvider = viewModel(28)
    /**
     * Keyed to TakeQuizViewModel.
     */
    val darkModeProvider = viewModel(29)
    /**
     * Keyed to ExamSummaryViewModel.
     */
    val authProvider = viewModel(30)
    /**
     * Keyed to UpdatePasswordViewModel.
     */
    val debugProvider = viewModel(31)

    /** The subject scores of the view models that show them (MultiTask's score kind). */
    fun multiTask(): MultiTask = MultiTask(component.resources.get(), component.appPreferences.get())

    /** Scores questions by subject, for the view models that show a mock exam's domains. */
    fun inputHolder(): MockExamScorer = MockExamScorer()

    /** The view models by class, for Hilt's view-model factory (the Hilt fragment bases). */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = LazyClassKeyMap.of(
        MapBuilder.newMapBuilder<String, Provider<ViewModel>>(32)
            .put(HomeViewModel::class.java.name, sameQuestionDialogProvider)
            .put(FilterViewModel::class.java.name, reviewFilterSheetProvider)
            .put(QuizResultsViewModel::class.java.name, examProvider)
            .put(ReviewViewModel::class.java.name, progressProvider)
            .put(ExamListViewModel::class.java.name, subjectPreferencesPickerProvider)
            .put(DashboardViewModel::class.java.name, datePickerProvider)
            .put(ChoosePlanViewModel2::class.java.name, questionListProvider)
            .put(PacketSink::class.java.name, explanationSheetProvider)
            .put(ExamDataSource::class.java.name, purchasesReceiptProvider)
            .put(ExamSubjectListViewModel::class.java.name, twoTrackSubscribeProvider)
            .put(ExamContext::class.java.name, appViewModelProvider)
            .put(AccountDetailsViewModel::class.java.name, accountDeletionConfirmProvider)
            .put(LaunchRouterHolder::class.java.name, accountDeletionIntroProvider)
            .put(ExamPlanHelper::class.java.name, vaultIntroProvider)
            .put(ResourceAdapterViewModel::class.java.name, attachmentPreviewProvider)
            .put(ExamDetailViewModel::class.java.name, engineNoticeProvider)
            .put(LoginViewModel::class.java.name, preferencesProvider)
            .put(SelectExamViewModel::class.java.name, acknowledgementConfirmProvider)
            .put(SelectExamVersionViewModel::class.java.name, examConfigurationProvider)
            .put(OnboardingViewModel::class.java.name, modeSelectProvider)
            .put(PostQuizAnimationViewModel::class.java.name, doctypeChoiceProvider)
            .put(LevelUpViewModel::class.java.name, acknowledgementProvider)
            .put(ReferralsViewModel::class.java.name, cacheProvider)
            .put(StatsTabViewModel::class.java.name, purchasesProvider)
            .put(SettingsTabReducer::class.java.name, folderPickerProvider)
            .put(ZaldeNixViewModel::class.java.name, dashboardTutorialProvider)
            .put(SettingsViewModel::class.java.name, jsonDebugProvider)
            .put(TakeQuizViewModel::class.java.name, darkModeProvider)
            .put(ExamSummaryViewModel::class.java.name, authProvider)
            .put(StudyPlanViewModel::class.java.name, applicationProvider)
            .put(UpdatePasswordViewModel::class.java.name, debugProvider)
            .put(StudyRemindersViewModel::class.java.name, reportQuestionProvider)
            .build()
    )

    /**
     * No view model here takes assisted arguments, so Hilt finds no entries in this map.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
}
