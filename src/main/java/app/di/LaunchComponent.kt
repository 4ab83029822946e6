/*
 * Serves as the activity-level dependency graph for LaunchActivity: it keeps one lazily created
 * instance of each activity binding and hands out the builders Hilt uses for the view models,
 * fragments and views shown in that activity. Each binding's provider is a SwitchingProvider given
 * the app component, this component and an index, wrapped in DoubleCheck so the first get()
 * creates the object and later calls return that same object. The view-model factory pairs a set
 * of allowed class names with a TokenStore builder, and fragment components receive this component
 * so their bindings can read its providers. A fragment builder needs fragment() called before
 * build().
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dispatch4.TokenStore
import com.cyriro.android.launch.LaunchActivity
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import android.view.View
import com.cyriro.android.widget.QuestionImagePhotoView
import com.cyriro.android.widget.QuestionImagePhotoView_GeneratedInjector
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.MapBuilder
import javax.inject.Provider
import l9.SwitchingProvider

/**
 * The three constructor values are held for the component's whole lifetime; appComponent goes to
 * every SwitchingProvider and FragmentHolder built here, and both appComponent and activityModule
 * go to each TokenStore from viewModelComponentBuilder().
 */
class LaunchComponent(val appComponent: AppComponent, val activityModule: RetainedComponent, val activity: LaunchActivity) :
  ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
  FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint {
  val self: LaunchComponent = this

  /**
   * The index picks which binding a SwitchingProvider builds; the fields are declared out of index
   * order (0 to 17, each used once), so match a field to its binding by the index, not by
   * position. DoubleCheck does not call the inner provider until the first get(), so no binding is
   * created while these fields, which pass this half-built component along, are still being
   * initialised.
   */
  val billingClientWrapperProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 2, 0))

  val toastUtilProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 5, 0))

  val dialogControllerProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 6, 0))

  val examSwitcherProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 4, 0))

  val uiHelperProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 8, 0))

  val contentErrorDialogPresenterProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 7, 0))

  val buttonHolderProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 9, 0))

  val snackbarHelperProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 10, 0))

  val examUpdateCheckerProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 3, 0))

  val progressDialogHelperProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 12, 0))

  val accountDeletionProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 11, 0))

  val launchRouterProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 1, 0))

  val dispatchRouterProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 13, 0))

  val listRowBindingProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 14, 0))

  val launchControllerProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 0, 0))

  val examPurchaseResolverProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 15, 0))

  val datePickerDialogControllerProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 16, 0))

  val examSelectionDialogProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(appComponent, this, 17, 0))

  // The same bindings under the names the fragment bindings read.
  val productDetailsStoreProvider get() = uiHelperProvider
  /**
   * These getters return the existing provider objects rather than wrapping new ones, so a binding
   * that reads zaldeNixNavigatorProvider gets the very same single instance as one that reads
   * buttonHolderProvider.
   */
  val zaldeNixNavigatorProvider get() = buttonHolderProvider
  val quizResultsRepositoryProvider get() = examSelectionDialogProvider
  val examSettingsStoreProvider get() = listRowBindingProvider
  /** The study reminders' time picker (app.ui2.SelectedExamData) over the activity's fragment manager. */
  val selectedExamDataProvider: Provider<Any> = DoubleCheck.provider(Provider<Any> { app.ui2.SelectedExamData(fragmentManager()) })

  /**
   * The manager is read from the activity on every call rather than cached.
   * selectedExamDataProvider calls this only at its first get(), so that one instance keeps
   * whichever manager the activity held at that moment.
   */
  fun fragmentManager(): FragmentManager = this@LaunchComponent.activity.supportFragmentManager

  /**
   * LazyClassKeyMap.of lets the name-keyed map be looked up by class, and the value true marks
   * each listed class as one whose instance is created through the view-model component that
   * viewModelComponentBuilder() supplies. For example, HomeViewModel's class name is a key, so it
   * is handled by that component.
   */
  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
    // 32 matches the number of entries added below (32 keys, each mapped to true); change it
    // together with the list. The keys are the view models' class names.
    val viewModels = MapBuilder.newMapBuilder<String, Boolean>(32)
        .put(HomeViewModel::class.java.name, true)
        .put(FilterViewModel::class.java.name, true)
        .put(QuizResultsViewModel::class.java.name, true)
        .put(ReviewViewModel::class.java.name, true)
        .put(ExamListViewModel::class.java.name, true)
        .put(DashboardViewModel::class.java.name, true)
        .put(ChoosePlanViewModel2::class.java.name, true)
        .put(PacketSink::class.java.name, true)
        .put(ExamDataSource::class.java.name, true)
        .put(ExamSubjectListViewModel::class.java.name, true)
        .put(ExamContext::class.java.name, true)
        .put(AccountDetailsViewModel::class.java.name, true)
        .put(LaunchRouterHolder::class.java.name, true)
        .put(ExamPlanHelper::class.java.name, true)
        .put(ResourceAdapterViewModel::class.java.name, true)
        .put(ExamDetailViewModel::class.java.name, true)
        .put(LoginViewModel::class.java.name, true)
        .put(SelectExamViewModel::class.java.name, true)
        .put(SelectExamVersionViewModel::class.java.name, true)
        .put(OnboardingViewModel::class.java.name, true)
        .put(PostQuizAnimationViewModel::class.java.name, true)
        .put(LevelUpViewModel::class.java.name, true)
        .put(ReferralsViewModel::class.java.name, true)
        .put(StatsTabViewModel::class.java.name, true)
        .put(SettingsTabReducer::class.java.name, true)
        .put(ZaldeNixViewModel::class.java.name, true)
        .put(SettingsViewModel::class.java.name, true)
        .put(TakeQuizViewModel::class.java.name, true)
        .put(ExamSummaryViewModel::class.java.name, true)
        .put(StudyPlanViewModel::class.java.name, true)
        .put(UpdatePasswordViewModel::class.java.name, true)
        .put(StudyRemindersViewModel::class.java.name, true)
        .build()
    // A new factory and TokenStore are built on every call; nothing from this method is kept on
    // the component.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(viewModels), viewModelComponentBuilder())
  }

  /** Builds the view-model component of one view model (TokenStore's kind 27). */
  fun viewModelComponentBuilder(): TokenStore = TokenStore(27, this.appComponent, this.activityModule, false)

  /** Builds the fragment component of a fragment shown in this activity. */
  override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
    // Because this is lateinit, calling build() before fragment() throws
    // UninitializedPropertyAccessException when the field is read; a second fragment() call simply
    // replaces the stored fragment.
    lateinit var fragment: Fragment

    // apply returns this same builder, so the calls can be chained as fragment(f).build().
    override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }

    // Each build() creates a new FragmentHolder and passes this component along, so the fragment's
    // bindings can read the activity's memoized providers and their aliases.
    override fun build(): FragmentHolder = FragmentHolder(appComponent, this@LaunchComponent, fragment)
  }

  /** Builds the view component of a Hilt view shown in this activity (the quiz's image view injects nothing). */
  override fun viewComponentBuilder(): ViewComponentBuilder = object : ViewComponentBuilder {
    // The given view is ignored and the builder itself is returned, so build() does not depend on
    // which view was passed in.
    override fun view(view: View): ViewComponentBuilder = this

    // Each build() returns a fresh anonymous object; because it implements
    // QuestionImagePhotoView_GeneratedInjector, Hilt can cast the component to that type when the
    // view asks to be injected.
    override fun build(): ViewComponent = object : ViewComponent, QuestionImagePhotoView_GeneratedInjector {
      override fun injectQuestionImagePhotoView(view: QuestionImagePhotoView) {
      }
    }
  }
}
