package l9

import A2.LoadingButtonBinding
import A3.InputRowBinding
import Aa.ExamDataSource
import Ba.OnboardingHolder
import C8.ErrorFormatter
import Ca.ExamSubjectListViewModel
import D9.AccessibleTextFormatter
import D9.ChoosePlanViewModel2
import Da.QuizSelectionStore
import Da.TakeQuizViewModel
import Ea.ResponseParserFactory
import F9.ZaldeNixDialogHelper
import F9.ZaldeNixHelper
import Fa.ExamDateFormatter
import G6.DateTimeConfig
import Ga.LevelUpStateMapper
import Ga.PostQuizAnimationViewModel
import Ic.ResourceProvider
import J7.ProgressHelper
import K9.LaunchRouter
import K9.LaunchView
import K9.LaunchViewModel
import L9.QuizResultsViewModel
import P9.ReviewFilterMapper
import P9.ReviewViewModel
import Q.HandlerHolder
import S9.SettingsTabReducer
import U9.DateLabelFormatter
import U9.HomeViewModel
import V9.ExamListViewModel
import V9.ListBuilder
import X9.ExamTabViewModel
import X9.ResourceLabels
import Ya.AlarmManagerWrapper
import app.datastore.ApiClient
import Ya.BillingClientWrapper
import Ya.ClockProvider
import Ya.ContentErrorDialogPresenter
import Ya.DatePickerDialogController
import Ya.DateTimeKt
import Ya.DialogController
import Ya.ExamPurchaseResolver
import Ya.ExamSelectionDialog
import Ya.ExamUpdateChecker
import Ya.NetworkConnectivityMonitor
import Ya.NightModeHelper
import Ya.NotificationPermissionChecker
import Ya.ProgressDialogHelper
import Ya.QuestionHolder
import Ya.SideEffect
import Ya.SnackbarHelper
import Ya.ToastUtil
import Ya.UiHelper
import aa.DispatchRouter
import aa.ResourceAdapterViewModel
import aa.ReviewFormatter
import android.content.res.Resources
import ba.LabelHolder
import ba.ListRowBinding
import com.cyriro.android.review.filtersheet.FilterViewModel
import app.ui2.ReminderScheduler
import f6.ResourceHelper
import app.exam.ButtonHolder
import app.exam.ButtonHolderViewModel
import ha.ExamSummaryProvider
import ha.ExamSummaryViewModel
import app.dispatch5.ButtonRowBinding
import app.dispatch5.FilterRowMapper
import app.dispatch5.MultiActionHandler
import app.dispatch5.TextFieldBinding
import app.media.MultiTaskHandler
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import ka.DeepLinkSource
import ka.QotdSource
import ka.ThemeProvider
import app.stats.StatsViewModel
import app.analytics.tracking.AnalyticsTracker
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.ElkLogger
import app.datastore.ExamSwitcher
import app.datastore.SelectedExamData
import app.datastore.SubjectRepository
import app.datastore.ThemeStore
import oa.ExamDateRangeFormatter
import oc.IoScheduler
import q8.ExamDataRepository
import app.galvevan.StudyPlanViewModel
import app.handler.ExamContext
import app.handler.ExamContextMapper
import app.handler.OnboardingStepMapper
import u9.LaunchRouterHolder
import ua.DashboardHelper
import ua.DashboardViewModel
import v9.ExamDetailViewModel
import v9.TextFormatter
import w9.LoginPresenter
import wa.PacketSink
import wa.RowMapper
import wf.MessageParser
import onboarding.OnboardingMapper
import onboarding.OnboardingViewModel
import levelup.LevelUpViewModel
import y9.SettingsViewModel
import app.zaldenix.SelectExamRowMapper
import app.zaldenix.SelectExamVersionViewModel
import za.ExamPlanHelper

// Builds the binding picked by caseIndex, from the launch component (group 0) or the view model component (any other group).
final class SwitchingProvider<T : Any>(@JvmField val component: AppComponent, @JvmField val module: vb.a_2, @JvmField val caseIndex: Int, @JvmField val group: Int) : wb.b_2<T> {
  /**
   * Each call builds a new object for the (group, caseIndex) pair, and nothing here keeps the
   * result. Any reuse must come from whatever wraps this provider.
   */
  public override fun `get`(): T {
    // Only group 0 is treated specially. Every other value, negative ones included, takes the view
    // model branch.
    return  when (group) {
          0 -> {
              // When group is 0 the module must be a LaunchComponent. Otherwise this cast throws
              // ClassCastException before any case is tried.
              val d = module as LaunchComponent
              // Valid indexes in this group run from 0 to 17, and any other value ends in an
              // AssertionError that carries the index. The cast to T on each result is unchecked,
              // so an index that builds the wrong type fails only where the caller uses the
              // result.
              when (caseIndex) {
                  // The launch component's activity must implement LaunchView, or this cast
                  // throws.
                  0 -> LaunchViewModel(d.launchRouterProvider.get() as LaunchRouter,
                      d.activity as LaunchView, d.dispatchRouterProvider.get() as DispatchRouter, d.dialogControllerProvider.get() as DialogController,
                      d.uiHelperProvider.get() as UiHelper, d.listRowBindingProvider.get() as ListRowBinding,
                      component.deepLinkSource.get() as DeepLinkSource, component.resources.get() as Resources) as T
                  1 -> LaunchRouter(component.selectedExamData.get() as SelectedExamData, component.datastore.get() as
                      Datastore, component.themeStore.get() as ThemeStore, d.billingClientWrapperProvider.get() as BillingClientWrapper,
                      d.examUpdateCheckerProvider.get() as ExamUpdateChecker, d.questionHolderProvider.get() as QuestionHolder, component.networkConnectivityMonitor.get() as
                      NetworkConnectivityMonitor, component.ioScheduler.get() as IoScheduler) as T
                  // This is built straight from the launch component's activity, as are cases 5,
                  // 8, 10 and 12. Each result is tied to that activity.
                  2 -> BillingClientWrapper(d.activity) as T
                  3 -> ExamUpdateChecker(d.examSwitcherProvider.get() as ExamSwitcher, component.datastore.get() as Datastore,
                      component.selectedExamData.get() as SelectedExamData, component.ioScheduler.get() as IoScheduler, d.contentErrorDialogPresenterProvider.get() as
                      ContentErrorDialogPresenter, d.buttonHolderProvider.get() as ButtonHolder, d.snackbarHelperProvider.get() as SnackbarHelper,
                      component.resources.get() as Resources) as T
                  4 -> ExamSwitcher(component.datastore.get() as Datastore, component.selectedExamData.get() as SelectedExamData,
                      component.resources.get() as Resources, d.toastUtilProvider.get() as ToastUtil,
                      d.dialogControllerProvider.get() as DialogController, component.ioScheduler.get() as IoScheduler) as T
                  5 -> ToastUtil(d.activity) as T
                  // Each call asks the launch component for its fragment manager again. Cases 7,
                  // 9, 12, 13, 14, 16 and 17 do the same.
                  6 -> DialogController(d.fragmentManager()) as T
                  7 -> ContentErrorDialogPresenter(component.resources.get() as Resources,
                      d.fragmentManager(), d.uiHelperProvider.get() as UiHelper, component.analytics.get() as AnalyticsTracker) as T
                  8 -> UiHelper(d.activity) as T
                  9 -> ButtonHolder(d.fragmentManager()) as T
                  10 -> SnackbarHelper(d.activity) as T
                  11 -> QuestionHolder(component.datastore.get() as Datastore, component.ioScheduler.get() as IoScheduler,
                      component.clock.get() as DateTimeKt, d.progressDialogHelperProvider.get() as ProgressDialogHelper,
                      component.resources.get() as Resources, d.snackbarHelperProvider.get() as SnackbarHelper) as T
                  12 -> ProgressDialogHelper(d.activity, d.fragmentManager()) as T
                  13 -> DispatchRouter(d.fragmentManager()) as T
                  14 -> ListRowBinding(d.fragmentManager(),
                      component.datastore.get() as Datastore) as T
                  15 -> ExamPurchaseResolver(component.datastore.get() as Datastore, d.examSwitcherProvider.get() as ExamSwitcher, component.selectedExamData.get() as SelectedExamData, component.clock.get() as DateTimeKt, component.ioScheduler.get() as IoScheduler) as T
                  16 -> DatePickerDialogController(d.fragmentManager()) as T
                  17 -> ExamSelectionDialog(d.fragmentManager()) as T
                  else -> throw AssertionError(caseIndex)
              }
          }
          else -> {
              // Every group other than 0 needs a ViewModelComponent here. Passing a
              // LaunchComponent with a non-zero group throws ClassCastException at this cast.
              val d = module as ViewModelComponent
              // Valid indexes in this group run from 0 to 31, and any other value throws an
              // AssertionError that carries the index.
              when (caseIndex) {
                  // Helpers created inline, like this formatter, are built again on every call.
                  // They are never shared with other cases.
                  0 -> HomeViewModel(DateLabelFormatter(d.component.resources.get() as Resources, 0), component.datastore.get() as Datastore,
                      component.resources.get() as Resources, component.clock.get() as DateTimeKt) as
                      T
                  1 -> ExamListViewModel(ListBuilder(10), component.appPreferences.get() as AppPreferences,
                      component.nightModeHelper.get() as NightModeHelper, component.datastore.get() as Datastore) as
                      T
                  2 -> {
                      val resources = d.component.resources.get() as Resources
                      // The helper takes its clock and resources from the view model component's
                      // app component. The view model's own arguments come from the component held
                      // by this provider.
                      DashboardViewModel(DashboardHelper(d.component.clock.get() as DateTimeKt, resources), component.datastore.get() as Datastore, component.selectedExamData.get() as SelectedExamData,
                          component.deepLinkSource.get() as DeepLinkSource, component.clock.get() as DateTimeKt,
                          component.ioScheduler.get() as IoScheduler, component.analytics.get() as AnalyticsTracker, d.owner) as
                          T
                  }
                  3 -> ChoosePlanViewModel2(d.owner, AccessibleTextFormatter(d.component.resources.get() as Resources, 0),
                      component.datastore.get() as Datastore, component.analytics.get() as AnalyticsTracker,
                      component.appPreferences.get() as AppPreferences, component.selectedExamData.get() as SelectedExamData) as
                      T
                  4 -> PacketSink(RowMapper(ResourceProvider(d.component.resources.get() as Resources)),
                      component.subjectRepository.get() as SubjectRepository, component.datastore.get() as Datastore,
                      component.appPreferences.get() as AppPreferences) as T
                  5 -> ExamDataSource(ButtonRowBinding(d.component.subjectRepository.get() as
                      SubjectRepository, d.component.datastore.get() as Datastore), component.datastore.get()
                      as Datastore) as T
                  // The handler is given the view model component's multiTask, so it is built anew
                  // for each view model component.
                  6 -> ExamSubjectListViewModel(MultiActionHandler(d.multiTask(), d.component.subjectRepository.get() as SubjectRepository,
                      d.component.datastore.get() as Datastore, d.component.resources.get() as
                      Resources), component.datastore.get() as Datastore, component.selectedExamData.get() as
                      SelectedExamData) as
                      T
                  7 -> ExamContext(ExamContextMapper(6), component.datastore.get() as Datastore, component.themeStore.get() as
                      ThemeStore, component.resources.get() as Resources) as T
                  8 -> ExamTabViewModel(ResourceLabels(d.component.clock.get() as DateTimeKt,
                      d.component.resources.get() as Resources), component.datastore.get() as Datastore,
                      component.resources.get() as Resources, component.selectedExamData.get() as
                      SelectedExamData, component.themeProvider.get() as ThemeProvider, component.clock.get() as DateTimeKt) as
                      T
                  9 -> FilterViewModel(d.owner, FilterRowMapper(ResourceProvider(d.component.resources.get() as Resources), d.component.resources.get() as Resources), component.datastore.get() as Datastore) as T
                  10 -> LaunchRouterHolder(d.owner, ExamDateFormatter(d.component.resources.get() as Resources, 2)) as
                      T
                  11 -> LevelUpViewModel(com.google.firebase.messaging.q_2(d.component.resources.get() as Resources,
                      d.inputHolder(), d.component.appPreferences.get() as AppPreferences, LevelUpStateMapper(d.component.resources.get() as
                      Resources, 4)), component.datastore.get() as Datastore, component.appPreferences.get() as
                      AppPreferences, d.owner) as T
                  12 -> ExamPlanHelper(component.datastore.get() as Datastore) as T
                  13 -> ResourceAdapterViewModel(ReviewFormatter(5), component.datastore.get() as Datastore, component.resources.get() as
                      Resources, d.owner) as T
                  14 -> ExamDetailViewModel(d.owner, TextFormatter(14), component.datastore.get() as
                      Datastore, component.resources.get() as Resources) as T
                  15 -> LoginPresenter(d.owner, ResourceHelper(d.component.resources.get() as
                      Resources, 3), component.datastore.get() as Datastore, component.resources.get() as
                      Resources) as T
                  16 -> OnboardingHolder(TextFieldBinding(d.component.resources.get() as
                      Resources), component.datastore.get() as Datastore, component.clock.get() as
                      DateTimeKt, component.selectedExamData.get() as SelectedExamData) as
                      T
                  17 -> OnboardingViewModel(OnboardingMapper(4), OnboardingStepMapper(13)) as
                      T
                  18 -> PostQuizAnimationViewModel(d.owner, LevelUpStateMapper(d.component.resources.get()
                      as Resources, 0), component.datastore.get() as Datastore,
                      component.selectedExamData.get() as SelectedExamData, component.analytics.get() as
                      AnalyticsTracker) as T
                  19 -> {
                      // The owner, multiTask and inputHolder come from the view model component
                      // itself. The clock, resources and datastore come from its app component.
                      val owner = d.owner
                      val multiTask = d.multiTask()
                      val appComponent = d.component
                      val clock = appComponent.clock.get() as DateTimeKt
                      val inputHolder = d.inputHolder()
                      val resources = appComponent.resources.get() as Resources
                      val textFormatter = AccessibleTextFormatter(appComponent.resources.get() as Resources, 1)
                      val datastore = appComponent.datastore.get() as Datastore
                      // The holder has no constructor arguments; its fields are set one by one.
                      val config = DateTimeConfig()
                      config.second = multiTask
                      config.third = clock
                      config.fourth = inputHolder
                      config.fifth = resources
                      config.sixth = textFormatter
                      config.seventh = datastore
                      // The string is read once, with the resources' configuration at build time.
                      // A later locale change does not update the stored value.
                      config.first = resources.getString(2132017270)
                      // Parsing ignores case, so an all-lowercase month name is accepted. The
                      // pattern has no year field, so a parsed value carries only month and day.
                      // The day is not padded, so day 5 prints as 5. toFormatter() fixes the
                      // default locale at build time, which decides the month names.
                      config.eighth = DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("MMMM d")
                          .toFormatter()
                      // This pattern uses the same rules as the one above and adds a four-digit
                      // year after a comma and space.
                      config.ninth = DateTimeFormatterBuilder().parseCaseInsensitive()
                          .appendPattern("MMMM d, yyyy").toFormatter()
                      // The hour is not padded and no space comes before the AM/PM marker. For
                      // example, 7 minutes past 3 in the afternoon prints as 3:07PM.
                      config.tenth = DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("h:mma")
                          .toFormatter()
                      // The view model receives the config only after all ten fields have been
                      // assigned.
                      QuizResultsViewModel(owner, config, component.datastore.get()
                          as Datastore, component.qotdSource.get() as QotdSource,
                          component.appPreferences.get() as AppPreferences, component.elkLogger.get() as
                          ElkLogger, component.sideEffects.get() as SideEffect, component.analytics.get()
                          as AnalyticsTracker, component.clock.get() as DateTimeKt) as
                          T
                  }
                  20 -> LabelHolder(LevelUpStateMapper(d.component.resources.get() as
                      Resources, 1), component.datastore.get() as Datastore, component.elkLogger.get()
                      as ElkLogger, component.analytics.get() as AnalyticsTracker) as T
                  21 -> ReviewViewModel(ReviewFilterMapper(d.component.resources.get() as Resources, d.component.datastore.get() as Datastore, d.component.clock.get() as DateTimeKt, d.component.appPreferences.get() as AppPreferences), component.selectedExamData.get() as SelectedExamData, component.datastore.get() as Datastore, component.qotdSource.get() as QotdSource, component.ioScheduler.get() as IoScheduler) as T
                  22 -> SelectExamVersionViewModel(d.owner, component.selectedExamData.get() as
                      SelectedExamData, SelectExamRowMapper(d.component.resources.get() as
                      Resources), component.datastore.get() as Datastore, component.clock.get() as
                      DateTimeKt) as T
                  23 -> SettingsViewModel(LevelUpStateMapper(d.component.resources.get() as
                      Resources, 5), component.datastore.get() as Datastore, component.clock.get() as
                      DateTimeKt, component.selectedExamData.get() as SelectedExamData) as
                      T
                  24 -> SettingsTabReducer(ResourceProvider(ExamFormatters(d.component.resources.get() as
                      Resources, 0), ExamFormatters(d.component.resources.get() as
                      Resources, 1), d.component.resources.get() as Resources),
                      component.datastore.get() as Datastore, component.selectedExamData.get() as
                      SelectedExamData, component.nightModeHelper.get() as NightModeHelper,
                      component.appPreferences.get() as AppPreferences, component.themeProvider.get() as
                      ThemeProvider, component.deepLinkSource.get() as DeepLinkSource) as
                      T
                  25 -> {
                      // The formatter below takes the clock, resources and datastore separately.
                      // All three come from the same app component.
                      val appComponent = d.component
                      val resources = appComponent.resources.get() as Resources
                      val appPreferences = appComponent.appPreferences.get() as AppPreferences
                      val resourceHelper = ResourceHelper(appComponent.resources.get() as Resources, 1)
                      val multiTask = d.multiTask()
                      val inputRowBinding = InputRowBinding(appComponent.resources.get() as Resources)
                      val levelUpStateMapper = LevelUpStateMapper(appComponent.resources.get() as Resources, 3)
                      val clock = appComponent.clock.get() as DateTimeKt
                      val rangeResources = appComponent.resources.get() as Resources
                      val datastore = appComponent.datastore.get() as Datastore
                      val dateRangeFormatter = ExamDateRangeFormatter(clock, rangeResources, datastore)
                      // The holder has no constructor arguments; its fields are set one by one.
                      val config = DateTimeConfig()
                      // The slots are positional and hold different kinds in different cases. Here
                      // third is the resources, but in case 19 it is the clock, so code reading a
                      // config must match the case that filled it.
                      config.third = resources
                      config.fourth = appPreferences
                      config.fifth = resourceHelper
                      config.sixth = multiTask
                      config.seventh = inputRowBinding
                      config.eighth = levelUpStateMapper
                      config.ninth = dateRangeFormatter
                      // ofPattern pads the day to two digits, so day 5 prints as 05. Unlike the
                      // formatters in case 19, its parsing is case-sensitive. It also takes the
                      // default locale when it is built.
                      config.tenth = DateTimeFormatter.ofPattern("MMMM dd, yyyy")
                      // Both strings are read once at build time. They keep the language that was
                      // in effect when this config was built.
                      config.first = resources.getString(2132018385)
                      config.second = resources.getString(2132018683)
                      // The config is complete before it reaches the view model, since every slot
                      // from first to tenth is assigned above.
                      StatsViewModel(config,
                          component.datastore.get() as Datastore, component.selectedExamData.get() as SelectedExamData,
                          component.clock.get() as DateTimeKt, component.appPreferences.get() as
                          AppPreferences, component.clockProvider.get() as ClockProvider) as
                          T
                  }
                  26 -> ReminderScheduler(InputRowBinding(d.component.resources.get() as Resources,
                      DateLabelFormatter(d.component.resources.get() as Resources, 1),
                      d.component.clock.get() as DateTimeKt), component.appPreferences.get() as
                      AppPreferences, component.datastore.get() as Datastore, component.apiClient.get()
                      as ApiClient, component.notificationPermissionChecker.get() as
                      NotificationPermissionChecker, component.alarmManagerWrapper.get() as AlarmManagerWrapper,
                      component.analytics.get() as AnalyticsTracker, component.clock.get() as
                      DateTimeKt, component.resources.get() as Resources) as
                      T
                  // The repository receives the view model component's inputHolder along with
                  // app-level collaborators. It is rebuilt on every call.
                  27 -> StudyPlanViewModel(ExamDataRepository(d.component.datastore.get() as
                      Datastore, HandlerHolder(d.component.resources.get() as
                      Resources), d.component.resources.get() as Resources, d.component.clock.get()
                      as DateTimeKt, d.component.subjectRepository.get() as SubjectRepository,
                      d.inputHolder()), component.datastore.get() as Datastore, component.qotdSource.get()
                      as QotdSource, component.selectedExamData.get() as SelectedExamData,
                      component.clock.get() as DateTimeKt, component.sideEffects.get() as
                      SideEffect, component.clockProvider.get() as ClockProvider) as
                      T
                  28 -> ButtonHolderViewModel(HandlerHolder(26, LevelUpStateMapper(d.component.resources.get()
                      as Resources, 5), SelectExamRowMapper(d.component.resources.get() as
                      Resources)), component.selectedExamData.get() as
                      SelectedExamData, component.ioScheduler.get() as IoScheduler, component.datastore.get()
                      as Datastore, component.clock.get() as DateTimeKt, d.owner) as
                      T
                  // The whole helper chain passed to the view model is constructed inline, so
                  // nothing in it is shared with other cases.
                  29 -> TakeQuizViewModel(d.owner, component.selectedExamData.get() as SelectedExamData,
                      LoadingButtonBinding(ProgressHelper(), ExamDateFormatter(d.component.resources.get() as
                      Resources, 0), ErrorFormatter(), MultiTaskHandler(16, LoadingButtonBinding(d.component.resources.get() as
                      Resources, InputRowBinding(d.component.resources.get() as Resources,
                      d.component.selectedExamData.get() as SelectedExamData),
                      d.component.selectedExamData.get() as SelectedExamData)), ResponseParserFactory(d.component.resources.get()
                      as Resources, 1), MessageParser()), component.quizSelectionStore.get() as
                      QuizSelectionStore, component.datastore.get() as Datastore,
                      component.qotdSource.get() as QotdSource, component.analytics.get() as
                      AnalyticsTracker, component.clock.get() as DateTimeKt,
                      component.ioScheduler.get() as IoScheduler) as T
                  30 -> ExamSummaryViewModel(ExamSummaryProvider(10),
                      component.datastore.get() as Datastore, component.resources.get() as
                      Resources) as T
                  31 -> ZaldeNixDialogHelper(d.owner, ZaldeNixHelper(3),
                      component.datastore.get() as Datastore) as T
                  else -> throw AssertionError(caseIndex)
              }
          }
      }
  }
}
