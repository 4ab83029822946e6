/*
 * Implements one javax.inject Provider whose get() builds a single object chosen by two numbers
 * fixed at construction: group picks which component the module is cast to, and caseIndex picks
 * which constructor to call. Group 0 treats module as a LaunchComponent and builds launch-screen
 * helpers tied to its activity or fragment manager. Any other group treats it as a
 * ViewModelComponent and builds a view model or state holder. Dependencies come from the
 * AppComponent's providers, from the module's own providers, or from helper objects built inline.
 * Nothing is cached here, so each get() call constructs a new instance, and an unmatched caseIndex
 * ends in AssertionError.
 */
package l9

import app.dispatch5.FilterRowMapper
import app.questions.QuizResultsViewModel
import app.results.QuizResultsHelper
import app.review.ReviewFilterMapper
import app.review.ReviewViewModel
import app.ui2.ReferralMessageManager as SideEffect
import com.cyriro.android.review.filtersheet.FilterViewModel
import java.time.format.DateTimeFormatterBuilder
import summary.SubjectSummaryBuilder
import Aa.ExamDataSource
import Aa.ExamRows
import Ca.ExamSubjectListViewModel
import Fa.ExamDateFormatter
import app.levelup.LevelUpStateMapper
import app.stats.StatsTabViewModel
import levelup.LevelUpDependencies
import levelup.LevelUpViewModel
import quizlauncher.QuizLauncher
import Ic.ResourceProvider
import U9.DateLabelFormatter
import U9.HomeViewModel
import V9.ExamListViewModel
import V9.ListBuilder
import X9.AccountDetailsViewModel
import X9.ResourceLabels
import aa.DispatchRouter
import aa.ResourceAdapterViewModel
import aa.ReviewFormatter
import android.content.res.Resources
import app.analytics.tracking.AnalyticsTracker
import app.chooseplan.AccessibleTextFormatter
import app.chooseplan.ChoosePlanViewModel2
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.ElkLogger
import app.datastore.ExamSwitcher
import app.datastore.SelectedExamData
import app.datastore.SubjectRepository
import app.datastore.ThemeStore
import app.deeplink.DeepLinkSource
import app.di.AppComponent
import app.di.LaunchComponent
import app.di.QuestionRow as ViewModelComponent
import app.dispatch5.MultiActionHandler
import app.binding.LoadingButtonBinding
import app.handler.ExamContext
import app.handlers.InProgressQuizStore as QuizSelectionStore
import app.handlers.TakeQuizViewModel
import app.levelup.PostQuizAnimationViewModel
import app.qotd.QotdSource
import app.handler.ExamSource
import app.login.LoginViewModel
import app.selectexam.SelectExamViewModel
import app.ui2.DialogController
import app.ui2.ExamPurchaseResolver
import app.zaldenix.ExamRowBuilder
import app.zaldenix.SelectExamVersionViewModel
import app.launch.LaunchCoordinator as LaunchRouter
import app.settings.ExamVersionUpdateSource as ThemeProvider
import app.ui2.BillingClientWrapper
import app.ui2.ContentErrorDialogPresenter
import app.ui2.ExamUpdateChecker
import app.exam.SwitchExamSheetUtil as ButtonHolder
import app.ui2.BrowserUtil as UiHelper
import app.ui2.DatePickerDialogController
import app.ui2.DateTimeKt
import app.ui2.ExamSelectionDialog
import app.ui2.NetworkConnectivityMonitor
import app.ui2.NightModeHelper
import app.ui2.ProgressDialogHelper
import app.ui2.AccountDeletionDependencies
import app.ui2.SnackbarHelper
import app.ui2.ToastUtil
import screens.ReferralsViewModel
import ba.ListRowBinding
import ha.ExamSummaryProvider
import ha.ExamSummaryViewModel
import q8.ExamDataRepository
import app.galvevan.StudyPlanViewModel
import features.FeatureRegistry
import io.reactivex.rxjava3.core.Scheduler as IoScheduler
import javax.inject.Provider
import launch.LaunchPresenter as LaunchViewModel
import launch.LaunchView
import navigation.OnboardingArgs
import onboarding.OnboardingStateMapper
import onboarding.OnboardingViewModel
import u9.LaunchRouterHolder
import ua.DashboardHelper
import ua.DashboardViewModel
import v9.ExamDetailViewModel
import v9.TextFormatter
import wa.PacketSink
import wa.RowMapper
import y9.SettingsViewModel
import app.exam.ZaldeNixViewModel
import app.settings.ExamFormatters
import app.settings.ResourceProvider as SettingsResources
import app.settings.SettingsTabReducer
import za.ExamPlanHelper
import passwordflow.UpdatePasswordViewModel
import reminders.StudyRemindersViewModel
import app.ui2.AlarmManagerWrapper
import app.ui2.NotificationPermissionChecker

// Builds the binding picked by caseIndex, from the launch component (group 0) or the view model component (any other group).
final class SwitchingProvider<T : Any>(@JvmField val component: AppComponent, @JvmField val module: Any, @JvmField val caseIndex: Int, @JvmField val group: Int) : Provider<T> {
  /**
   * The result is cast to T unchecked, so the caller must pair caseIndex and group with the T it
   * expects. A mismatch does not fail here; it surfaces as a ClassCastException later, where the
   * value is used.
   */
  public override fun `get`(): T {
    // Only 0 is special: every other value, negative ones included, falls to the view model
    // branch.
    return  when (group) {
          0 -> {
              // A module of any other type throws ClassCastException here, before any dependency
              // is fetched.
              val d = module as LaunchComponent
              when (caseIndex) {
                  // The router, dispatcher, dialog, browser and row-binding collaborators come
                  // from the launch component's providers. The activity itself is passed as the
                  // LaunchView.
                  0 -> LaunchViewModel(d.launchRouterProvider.get() as LaunchRouter,
                      d.activity as LaunchView, d.dispatchRouterProvider.get() as DispatchRouter, d.dialogControllerProvider.get() as DialogController,
                      d.uiHelperProvider.get() as UiHelper, d.listRowBindingProvider.get() as ListRowBinding,
                      component.deepLinkSource.get() as DeepLinkSource, component.resources.get() as Resources) as T
                  // Mixes app-wide state (selected exam, datastore, theme, connectivity, IO
                  // scheduler) with launch-scoped helpers reached through the module's providers:
                  // billing, update checks and account deletion.
                  1 -> LaunchRouter(component.selectedExamData.get() as SelectedExamData, component.datastore.get() as
                      Datastore, component.themeStore.get() as ThemeStore, d.billingClientWrapperProvider.get() as BillingClientWrapper,
                      d.examUpdateCheckerProvider.get() as ExamUpdateChecker, d.accountDeletionProvider.get() as AccountDeletionDependencies, component.networkConnectivityMonitor.get() as
                      NetworkConnectivityMonitor, component.ioScheduler.get() as IoScheduler) as T
                  // Bound to the module's activity. Cases 5, 8 and 10 follow the same one-argument
                  // pattern.
                  2 -> BillingClientWrapper(d.activity) as T
                  // Receives ExamSwitcher through the module's provider instead of building it
                  // inline, together with the dialog presenter, sheet holder and snackbar helper.
                  3 -> ExamUpdateChecker(d.examSwitcherProvider.get() as ExamSwitcher, component.datastore.get() as Datastore,
                      component.selectedExamData.get() as SelectedExamData, component.ioScheduler.get() as IoScheduler, d.contentErrorDialogPresenterProvider.get() as
                      ContentErrorDialogPresenter, d.buttonHolderProvider.get() as ButtonHolder, d.snackbarHelperProvider.get() as SnackbarHelper,
                      component.resources.get() as Resources) as T
                  // ExamSwitcher itself needs a ToastUtil and a DialogController from the module,
                  // so resolving it also goes through those providers.
                  4 -> ExamSwitcher(component.datastore.get() as Datastore, component.selectedExamData.get() as SelectedExamData,
                      component.resources.get() as Resources, d.toastUtilProvider.get() as ToastUtil,
                      d.dialogControllerProvider.get() as DialogController, component.ioScheduler.get() as IoScheduler) as T
                  5 -> ToastUtil(d.activity) as T
                  // Cases 6, 9, 13, 16 and 17 take only the fragment manager, and
                  // fragmentManager() is called again for each construction.
                  6 -> DialogController(d.fragmentManager()) as T
                  7 -> ContentErrorDialogPresenter(component.resources.get() as Resources,
                      d.fragmentManager(), d.uiHelperProvider.get() as UiHelper, component.analytics.get() as AnalyticsTracker) as T
                  8 -> UiHelper(d.activity) as T
                  9 -> ButtonHolder(d.fragmentManager()) as T
                  10 -> SnackbarHelper(d.activity) as T
                  // Combines app-component datastore, scheduler, clock and resources with two
                  // module-scoped UI helpers, the progress dialog and the snackbar.
                  11 -> AccountDeletionDependencies(component.datastore.get() as Datastore, component.ioScheduler.get() as IoScheduler,
                      component.clock.get() as DateTimeKt, d.progressDialogHelperProvider.get() as ProgressDialogHelper,
                      component.resources.get() as Resources, d.snackbarHelperProvider.get() as SnackbarHelper) as T
                  // Needs both the activity and its fragment manager.
                  12 -> ProgressDialogHelper(d.activity, d.fragmentManager()) as T
                  13 -> DispatchRouter(d.fragmentManager()) as T
                  14 -> ListRowBinding(d.fragmentManager(),
                      component.datastore.get() as Datastore) as T
                  // Gets ExamSwitcher through the same module provider that case 3 uses.
                  15 -> ExamPurchaseResolver(component.datastore.get() as Datastore, d.examSwitcherProvider.get() as ExamSwitcher, component.selectedExamData.get() as SelectedExamData, component.clock.get() as DateTimeKt, component.ioScheduler.get() as IoScheduler) as T
                  16 -> DatePickerDialogController(d.fragmentManager()) as T
                  // Case 17 is the last launch binding. Any caseIndex above it or below 0 reaches
                  // the else arm, which throws AssertionError carrying the index.
                  17 -> ExamSelectionDialog(d.fragmentManager()) as T
                  else -> throw AssertionError(caseIndex)
              }
          }
          else -> {
              // As in group 0, a module of the wrong type fails this cast with ClassCastException.
              val d = module as ViewModelComponent
              // In the arms below, helper objects are built from d.component, while the view
              // model's own arguments come from this provider's component field.
              when (caseIndex) {
                  // A new DateLabelFormatter is created on each call and handed over with the
                  // datastore, resources and clock.
                  0 -> HomeViewModel(DateLabelFormatter(d.component.resources.get() as Resources, 0), component.datastore.get() as Datastore,
                      component.resources.get() as Resources, component.clock.get() as DateTimeKt) as
                      T
                  // ListBuilder is constructed inline with a fixed argument rather than injected,
                  // so each view model gets its own.
                  1 -> ExamListViewModel(ListBuilder(10), component.appPreferences.get() as AppPreferences,
                      component.nightModeHelper.get() as NightModeHelper, component.datastore.get() as Datastore) as
                      T
                  2 -> {
                      // Resources is read once into a local and reused for DashboardHelper. The
                      // view model also receives d.owner as its last argument.
                      val resources = d.component.resources.get() as Resources
                      DashboardViewModel(DashboardHelper(d.component.clock.get() as DateTimeKt, resources), component.datastore.get() as Datastore, component.selectedExamData.get() as SelectedExamData,
                          component.deepLinkSource.get() as DeepLinkSource, component.clock.get() as DateTimeKt,
                          component.ioScheduler.get() as IoScheduler, component.analytics.get() as AnalyticsTracker, d.owner) as
                          T
                  }
                  // AccessibleTextFormatter is built here with argument 0. Case 19 builds another
                  // one with 1, and the two are separate objects.
                  3 -> ChoosePlanViewModel2(d.owner, AccessibleTextFormatter(d.component.resources.get() as Resources, 0),
                      component.datastore.get() as Datastore, component.analytics.get() as AnalyticsTracker,
                      component.appPreferences.get() as AppPreferences, component.selectedExamData.get() as SelectedExamData) as
                      T
                  // Nests three objects: ResourceProvider wraps resources, RowMapper wraps that,
                  // and PacketSink receives the mapper plus the subject repository, datastore and
                  // preferences.
                  4 -> PacketSink(RowMapper(ResourceProvider(d.component.resources.get() as Resources)),
                      component.subjectRepository.get() as SubjectRepository, component.datastore.get() as Datastore,
                      component.appPreferences.get() as AppPreferences) as T
                  // ExamRows takes its datastore from d.component, while ExamDataSource gets a
                  // second datastore lookup from component.
                  5 -> ExamDataSource(ExamRows(d.component.subjectRepository.get() as
                      SubjectRepository, d.component.datastore.get() as Datastore), component.datastore.get()
                      as Datastore) as T
                  // d.multiTask() supplies the first argument of MultiActionHandler, which also
                  // needs the repository, datastore and resources.
                  6 -> ExamSubjectListViewModel(MultiActionHandler(d.multiTask(), d.component.subjectRepository.get() as SubjectRepository,
                      d.component.datastore.get() as Datastore, d.component.resources.get() as
                      Resources), component.datastore.get() as Datastore, component.selectedExamData.get() as
                      SelectedExamData) as
                      T
                  // ExamSource is built with no arguments. Everything else comes from the app
                  // component.
                  7 -> ExamContext(ExamSource(), component.datastore.get() as Datastore, component.themeStore.get() as
                      ThemeStore, component.resources.get() as Resources) as T
                  // ResourceLabels pairs the clock with resources, and the view model separately
                  // receives its own clock and themeProvider lookups.
                  8 -> AccountDetailsViewModel(ResourceLabels(d.component.clock.get() as DateTimeKt,
                      d.component.resources.get() as Resources), component.datastore.get() as Datastore,
                      component.resources.get() as Resources, component.selectedExamData.get() as
                      SelectedExamData, component.themeProvider.get() as ThemeProvider, component.clock.get() as DateTimeKt) as
                      T
                  // Resources is fetched twice, once for SubjectSummaryBuilder and once directly
                  // for FilterRowMapper.
                  9 -> FilterViewModel(d.owner, FilterRowMapper(SubjectSummaryBuilder(d.component.resources.get() as Resources), d.component.resources.get() as Resources), component.datastore.get() as Datastore) as T
                  // Needs only the owner and an ExamDateFormatter; no datastore is passed.
                  10 -> LaunchRouterHolder(d.owner, ExamDateFormatter(d.component.resources.get() as Resources, 2)) as
                      T
                  // LevelUpDependencies bundles four parts fetched or built here, including a
                  // QuizLauncher bound to the selected exam. LevelUpStateMapper is also built in
                  // cases 18, 20 and 23 with different second arguments, and each call produces a
                  // separate object.
                  11 -> LevelUpViewModel(LevelUpDependencies(d.component.resources.get() as Resources,
                      QuizLauncher(d.component.selectedExamData.get() as SelectedExamData), d.component.appPreferences.get() as AppPreferences, LevelUpStateMapper(d.component.resources.get() as
                      Resources, 4)), component.datastore.get() as Datastore, component.appPreferences.get() as
                      AppPreferences, d.owner) as T
                  // Depends on the datastore alone.
                  12 -> ExamPlanHelper(component.datastore.get() as Datastore) as T
                  // ReviewFormatter and, in case 14, TextFormatter are constructed with fixed
                  // numbers and are not shared between calls.
                  13 -> ResourceAdapterViewModel(ReviewFormatter(5), component.datastore.get() as Datastore, component.resources.get() as
                      Resources, d.owner) as T
                  14 -> ExamDetailViewModel(d.owner, TextFormatter(14), component.datastore.get() as
                      Datastore, component.resources.get() as Resources) as T
                  15 -> LoginViewModel(d.owner, component.datastore.get() as Datastore, component.resources.get() as
                      Resources) as T
                  // Takes no owner; only app-component state is passed.
                  16 -> SelectExamViewModel(component.datastore.get() as Datastore, component.clock.get() as
                      DateTimeKt, component.selectedExamData.get() as SelectedExamData) as T
                  // Built from two argument-less objects, with no component dependencies at all.
                  17 -> OnboardingViewModel(OnboardingStateMapper(), OnboardingArgs()) as
                      T
                  18 -> PostQuizAnimationViewModel(d.owner, LevelUpStateMapper(d.component.resources.get()
                      as Resources, 0), component.datastore.get() as Datastore,
                      component.selectedExamData.get() as SelectedExamData, component.analytics.get() as
                      AnalyticsTracker) as T
                  19 -> {
                      // The owner and inputHolder come from the view model component itself. The
                      // clock, resources and datastore come from its app component.
                      val owner = d.owner
                      val appComponent = d.component
                      val clock = appComponent.clock.get() as DateTimeKt
                      val inputHolder = d.inputHolder()
                      val resources = appComponent.resources.get() as Resources
                      // A second resources lookup feeds AccessibleTextFormatter with argument 1,
                      // unlike the 0 used in case 3.
                      val textFormatter = AccessibleTextFormatter(appComponent.resources.get() as Resources, 1)
                      val datastore = appComponent.datastore.get() as Datastore
                      // The string is resolved once, when the binding is built, so it follows the
                      // configuration in effect at that moment.
                      val atText = resources.getString(2132017270)
                      // Formats the full month name, then the day without padding.
                      // parseCaseInsensitive only matters when parsing. toFormatter() takes the
                      // default formatting locale, so month names follow the device language.
                      val eighth = DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("MMMM d")
                          .toFormatter()
                      // Same pattern as eighth, with a comma and a four-digit year appended.
                      val ninth = DateTimeFormatterBuilder().parseCaseInsensitive()
                          .appendPattern("MMMM d, yyyy").toFormatter()
                      // h gives 1 to 12 without padding and mm gives two-digit minutes, with the
                      // AM/PM marker attached directly. In an English locale, five past nine in
                      // the evening formats as 9:05PM.
                      val tenth = DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("h:mma")
                          .toFormatter()
                      // QuizResultsHelper takes the nine values positionally. Swapping two of the
                      // three same-typed formatters would still compile but change the output.
                      val config = QuizResultsHelper(atText, clock, inputHolder, resources, textFormatter, datastore, eighth, ninth, tenth)
                      // The view model gets its own datastore and clock lookups from component,
                      // separate from the ones inside config.
                      QuizResultsViewModel(owner, config, component.datastore.get()
                          as Datastore, component.qotdSource.get() as QotdSource,
                          component.appPreferences.get() as AppPreferences, component.elkLogger.get() as
                          ElkLogger, component.sideEffects.get() as SideEffect, component.analytics.get()
                          as AnalyticsTracker, component.clock.get() as DateTimeKt) as
                          T
                  }
                  // ElkLogger and analytics come straight from the app component, beside a mapper
                  // built with argument 1.
                  20 -> ReferralsViewModel(LevelUpStateMapper(d.component.resources.get() as
                      Resources, 1), component.datastore.get() as Datastore, component.elkLogger.get()
                      as ElkLogger, component.analytics.get() as AnalyticsTracker) as T
                  // ReviewFilterMapper draws all four of its inputs from d.component. The view
                  // model's remaining inputs come from component.
                  21 -> ReviewViewModel(ReviewFilterMapper(d.component.resources.get() as Resources, d.component.datastore.get() as Datastore, d.component.clock.get() as DateTimeKt, d.component.appPreferences.get() as AppPreferences), component.selectedExamData.get() as SelectedExamData, component.datastore.get() as Datastore, component.qotdSource.get() as QotdSource, component.ioScheduler.get() as IoScheduler) as T
                  // ExamRowBuilder needs only resources. Owner, selected exam, datastore and clock
                  // are passed alongside it.
                  22 -> SelectExamVersionViewModel(d.owner, component.selectedExamData.get() as
                      SelectedExamData, ExamRowBuilder(d.component.resources.get() as
                      Resources), component.datastore.get() as Datastore, component.clock.get() as
                      DateTimeKt) as T
                  23 -> SettingsViewModel(LevelUpStateMapper(d.component.resources.get() as
                      Resources, 5), component.datastore.get() as Datastore, component.clock.get() as
                      DateTimeKt, component.selectedExamData.get() as SelectedExamData) as
                      T
                  // Two ExamFormatters that differ only in their second argument, 0 and 1, are
                  // wrapped together with resources into SettingsResources before the reducer
                  // receives it.
                  24 -> SettingsTabReducer(SettingsResources(ExamFormatters(d.component.resources.get() as
                      Resources, 0), ExamFormatters(d.component.resources.get() as
                      Resources, 1), d.component.resources.get() as Resources),
                      component.datastore.get() as Datastore, component.selectedExamData.get() as
                      SelectedExamData, component.nightModeHelper.get() as NightModeHelper,
                      component.appPreferences.get() as AppPreferences, component.themeProvider.get() as
                      ThemeProvider, component.deepLinkSource.get() as DeepLinkSource) as
                      T
                  25 -> {
                      // The view model takes the resources, preferences, subject scores (MultiTask
                      // kind 26), datastore and clock from the same app component.
                      val appComponent = d.component
                      val resources = appComponent.resources.get() as Resources
                      val appPreferences = appComponent.appPreferences.get() as AppPreferences
                      val multiTask = d.multiTask()
                      val clock = appComponent.clock.get() as DateTimeKt
                      val datastore = appComponent.datastore.get() as Datastore
                      // The constructor order (resources, datastore, preferences, multiTask,
                      // clock) differs from the order in which the locals were fetched, so
                      // arguments must be matched by type, not by position above.
                      StatsTabViewModel(resources, datastore, appPreferences, multiTask, clock) as
                          T
                  }
                  // Arms match by value, so their written order here (28, 29, 27, 30, 26, 31) does
                  // not change which one runs. Each number from 0 to 31 has exactly one arm.
                  28 -> ZaldeNixViewModel(d.owner, component.selectedExamData.get() as
                      SelectedExamData, component.datastore.get() as Datastore) as
                      T
                  // LoadingButtonBinding is made from resources, and quiz selection state comes
                  // from quizSelectionStore.
                  29 -> TakeQuizViewModel(d.owner, component.selectedExamData.get() as SelectedExamData,
                      LoadingButtonBinding(d.component.resources.get() as Resources), component.quizSelectionStore.get() as
                      QuizSelectionStore, component.datastore.get() as Datastore,
                      component.qotdSource.get() as QotdSource, component.analytics.get() as
                      AnalyticsTracker, component.clock.get() as DateTimeKt,
                      component.ioScheduler.get() as IoScheduler) as T
                  // ExamDataRepository receives six inputs, all from d.component or d itself,
                  // including d.inputHolder(), the same call case 19 uses.
                  27 -> StudyPlanViewModel(ExamDataRepository(d.component.datastore.get() as
                      Datastore, Q.HandlerHolder(d.component.resources.get() as
                      Resources), d.component.resources.get() as Resources, d.component.clock.get()
                      as DateTimeKt, d.component.subjectRepository.get() as SubjectRepository,
                      d.inputHolder()), component.datastore.get() as Datastore, component.qotdSource.get()
                      as QotdSource, component.selectedExamData.get() as SelectedExamData,
                      component.clock.get() as DateTimeKt, component.sideEffects.get() as
                      SideEffect, component.clockProvider.get() as FeatureRegistry) as
                      T
                  // ExamSummaryProvider is built inline with a fixed argument.
                  30 -> ExamSummaryViewModel(ExamSummaryProvider(10),
                      component.datastore.get() as Datastore, component.resources.get() as
                      Resources) as T
                  // Needs the notification-permission checker and the alarm-manager wrapper
                  // alongside preferences, datastore and resources.
                  26 -> StudyRemindersViewModel(component.appPreferences.get() as AppPreferences, component.datastore.get() as Datastore,
                      component.notificationPermissionChecker.get() as NotificationPermissionChecker, component.alarmManagerWrapper.get() as AlarmManagerWrapper,
                      component.resources.get() as Resources) as T
                  // Takes only the owner and datastore. Any caseIndex past 31 or below 0 reaches
                  // the else arm, which throws AssertionError with the index.
                  31 -> UpdatePasswordViewModel(d.owner, component.datastore.get() as Datastore) as T
                  else -> throw AssertionError(caseIndex)
              }
          }
      }
  }
}
