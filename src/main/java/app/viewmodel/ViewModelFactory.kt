/*
 * Creates view models for ViewModelProvider along one of three paths chosen by kind. Kind 0 hands
 * the requested class to the library's initializer-based factory. Kind 1 builds a per-call
 * component holding a SavedStateHandle taken from the extras, maps class names to providers from
 * an entry point, and fetches the requested one, tying a fresh retained lifecycle's clearing to
 * the view model. Any other kind builds a RetainedViewModel around a retained component taken from
 * the application's entry point. The payload is cast only inside create, so a payload of the wrong
 * type is not caught when the factory is constructed.
 */
package app.viewmodel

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
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import app.di.AppComponent
import app.di.QuestionRow
import app.di.RetainedComponent
import app.dispatch4.TokenStore
import app.handler.ExtrasBox
import app.retained.RetainedViewModel
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import java.io.Closeable
import dagger.internal.MapBuilder
import javax.inject.Provider

/**
 * kind picks the creation path and fixes the payload type: 0 takes an initializer array, 1 a
 * TokenStore, anything else a ComponentActivity. A mismatched payload fails with ClassCastException.
 */
class ViewModelFactory(
    val kind: Int,
    val payload: Any?,
) : ViewModelProvider.Factory {

    /**
     * Fixes kind at 0, so create always takes the initializer path with this array as the payload.
     */
    constructor(initializers: Array<ViewModelInitializer<*>>) : this(0, initializers)

    /**
     * Every branch yields a ViewModel, and the result is cast to T unchecked, so a branch that
     * built the wrong class would only fail where the caller uses T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T = when (kind) {
        // Creates the view model whose initializer matches the requested class.
        0 -> {
            // The array is copied and spread into Factory.from, which builds a new factory over
            // those initializers on every create call.
            val initializers = (payload as Array<ViewModelInitializer<*>>).copyOf()
            // The library factory picks the initializer whose class equals modelClass and throws
            // IllegalArgumentException when no initializer matches.
            ViewModelProvider.Factory.from(*initializers).create(modelClass, extras)
        }
        // Resolves the view model through the Hilt view model maps.
        1 -> {
            // A fresh lifecycle is made for each created view model. Its only link to the result
            // is the closeable added at the end, which dispatches onCleared when the view model is
            // cleared.
            val lifecycle = RetainedLifecycleImpl()
            // The library reads the saved-state owner and view-model-store owner from the extras
            // and throws IllegalArgumentException if they are absent, before any component is
            // built.
            val savedStateHandle = extras.createSavedStateHandle()
            val builder = payload as TokenStore
            // Each create call gets its own component, which carries this call's SavedStateHandle
            // alongside the store's application and retained components.
            val component = QuestionRow(builder.appComponent, builder.retainedComponent, savedStateHandle)
            // The entry point is cast to QuestionRow, whose provider fields fill the map below.
            val entryPoint =
                EntryPoints.get(component, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java) as QuestionRow
            // The expected size of 32 matches the 32 entries put below; keys must stay unique.
            val providers = MapBuilder.newMapBuilder<String, Provider<out ViewModel>>(32)
            providers.put(HomeViewModel::class.java.name, entryPoint.sameQuestionDialogProvider)
            providers.put(FilterViewModel::class.java.name, entryPoint.reviewFilterSheetProvider)
            providers.put(QuizResultsViewModel::class.java.name, entryPoint.examProvider)
            providers.put(ReviewViewModel::class.java.name, entryPoint.progressProvider)
            providers.put(ExamListViewModel::class.java.name, entryPoint.subjectPreferencesPickerProvider)
            providers.put(DashboardViewModel::class.java.name, entryPoint.datePickerProvider)
            providers.put(ChoosePlanViewModel2::class.java.name, entryPoint.questionListProvider)
            providers.put(PacketSink::class.java.name, entryPoint.explanationSheetProvider)
            providers.put(ExamDataSource::class.java.name, entryPoint.purchasesReceiptProvider)
            providers.put(ExamSubjectListViewModel::class.java.name, entryPoint.twoTrackSubscribeProvider)
            providers.put(ExamContext::class.java.name, entryPoint.appViewModelProvider)
            providers.put(AccountDetailsViewModel::class.java.name, entryPoint.accountDeletionConfirmProvider)
            providers.put(LaunchRouterHolder::class.java.name, entryPoint.accountDeletionIntroProvider)
            providers.put(ExamPlanHelper::class.java.name, entryPoint.vaultIntroProvider)
            providers.put(ResourceAdapterViewModel::class.java.name, entryPoint.attachmentPreviewProvider)
            providers.put(ExamDetailViewModel::class.java.name, entryPoint.engineNoticeProvider)
            providers.put(LoginViewModel::class.java.name, entryPoint.preferencesProvider)
            providers.put(SelectExamViewModel::class.java.name, entryPoint.acknowledgementConfirmProvider)
            providers.put(SelectExamVersionViewModel::class.java.name, entryPoint.examConfigurationProvider)
            providers.put(OnboardingViewModel::class.java.name, entryPoint.modeSelectProvider)
            providers.put(PostQuizAnimationViewModel::class.java.name, entryPoint.doctypeChoiceProvider)
            providers.put(LevelUpViewModel::class.java.name, entryPoint.acknowledgementProvider)
            providers.put(ReferralsViewModel::class.java.name, entryPoint.cacheProvider)
            providers.put(StatsTabViewModel::class.java.name, entryPoint.purchasesProvider)
            providers.put(SettingsTabReducer::class.java.name, entryPoint.folderPickerProvider)
            providers.put(ZaldeNixViewModel::class.java.name, entryPoint.dashboardTutorialProvider)
            providers.put(SettingsViewModel::class.java.name, entryPoint.jsonDebugProvider)
            providers.put(TakeQuizViewModel::class.java.name, entryPoint.darkModeProvider)
            providers.put(ExamSummaryViewModel::class.java.name, entryPoint.authProvider)
            providers.put(StudyPlanViewModel::class.java.name, entryPoint.applicationProvider)
            providers.put(UpdatePasswordViewModel::class.java.name, entryPoint.debugProvider)
            providers.put(StudyRemindersViewModel::class.java.name, entryPoint.reportQuestionProvider)
            // Lookup uses the class's binary name. Asking for HomeViewModel returns
            // sameQuestionDialogProvider, while a class outside the 32 keys yields null.
            val provider = providers.build()[modelClass.name]
            // The callback comes from the extras and is null when the caller did not set one.
            val creationCallback = extras[HiltViewModelFactory.CREATION_CALLBACK_KEY]
            EntryPoints.get(component, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java)
            val assistedFactory = emptyMap<Class<*>, Any>()[modelClass]
            // On this branch, a creation callback that is present is rejected outright, and a null
            // provider throws IllegalStateException. Otherwise the provider's get() supplies the
            // instance.
            val viewModel = if (assistedFactory == null) {
                if (creationCallback != null) {
                    throw IllegalStateException(
                        "Found creation callback but class " +
                            "${modelClass.name} does not have an assisted factory specified in " +
                            "@HiltViewModel."
                    )
                }
                (provider
                    ?: throw IllegalStateException(
                        "Expected the @HiltViewModel-annotated class ${modelClass.name} to be " +
                            "available in the multi-binding of @HiltViewModelMap but none was found."
                    )).get()
            } else {
                if (provider != null) {
                    throw AssertionError(
                        "Found the @HiltViewModel-annotated class ${modelClass.name} in both the " +
                            "multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
                    )
                }
                checkNotNull(creationCallback) {
                    "Found @HiltViewModel-annotated class ${modelClass.name} using " +
                        "@AssistedInject but no creation callback was provided in CreationExtras."
                }.invoke(assistedFactory)
            }
            // Clearing the view model closes this closeable, which then dispatches onCleared on
            // the lifecycle made at the start of this branch.
            viewModel.addCloseable(Closeable { lifecycle.dispatchOnCleared() })
            viewModel
        }
        // Builds the retained component view model for the host activity.
        else -> {
            // The box receives this call's extras before RetainedViewModel gets it.
            val extrasBox = ExtrasBox(1)
            extrasBox.mc = extras
            // Contexts.getApplication unwraps the activity's application context to the
            // Application, whose entry point supplies the appComponent that the retained component
            // wraps.
            val appComponent = EntryPoints.get(
                Contexts.getApplication((payload as ComponentActivity).applicationContext),
                AppComponent::class.java
            ).appComponent
            // A new RetainedComponent and RetainedViewModel are made on every call. Reuse across
            // configuration changes depends on the ViewModelStore returning its stored instance
            // rather than calling create.
            val retainedComponent = RetainedComponent(appComponent)
            RetainedViewModel(retainedComponent, extrasBox)
        }
    } as T
}
