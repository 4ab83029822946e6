/*
 * Builds and holds the app's singleton bindings: each field is a provider made from a
 * DependencyProvider given this component and a fixed index, wrapped in DoubleCheck so the first
 * get() creates the object and every later get() returns that same instance. Because
 * DependencyProvider receives this component, bindings can reach the application context and each
 * other's providers through it. Property aliases near the end expose the same providers under the
 * names other readers use, and injectNotificationService pulls two of them into a service.
 */
package app.di

import app.ui2.ReferralMessageManager
import android.content.Context
import android.content.res.Resources
import app.analytics.tracking.AnalyticsTracker
import app.handlers.InProgressQuizStore
import app.analytics.tracking.CrashReporter
import app.analytics.tracking.CustomerIOTracker
import app.analytics.tracking.ElkApiHolder
import app.analytics.tracking.ExamDataHolder
import app.analytics.tracking.IntercomWrapper
import app.analytics.tracking.UserExamState
import app.datastore.ApiClient
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.ElkApiCoordinator
import app.datastore.ElkLogger
import app.datastore.SelectedExamData
import app.datastore.SessionData
import app.datastore.SubjectRepository
import app.datastore.ThemeStore
import app.deeplink.DeepLinkSource
import app.qotd.QotdSource
import app.settings.ExamVersionUpdateSource
import app.ui2.AlarmManagerWrapper
import app.ui2.AppContextHolder
import app.ui2.AppContextHolder2
import app.ui2.CollapsibleCardStateObserver
import app.ui2.ContextHolder
import app.ui2.DateTimeKt
import app.ui2.FileStorage
import app.ui2.NetworkConnectivityMonitor
import app.ui2.NightModeHelper
import app.ui2.NotificationPermissionChecker
import app.ui2.ReminderScheduler
import com.cyriro.android.services.NotificationService
import features.FeatureRegistry
import io.reactivex.rxjava3.core.Scheduler
import navigation.LaunchNavigator
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The app's singleton component (also named DependencyContainer and KeywordDefinitionSheetData):
 * one cached provider per DependencyProvider binding, made from the application [context]. The
 * Application creates it and hands it to what asks for it.
 */
class AppComponent(val context: Context) : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /** Dagger's self reference, which the retained component is built from. */
    val appComponent: AppComponent = this

    /** What DependencyProvider reads the application context from. */
    val component: AppComponent = this

    /**
     * Wraps the DependencyProvider for an index in DoubleCheck, so each binding is created at most
     * once, on the first get(), and is shared after that. Nothing is built while the component is
     * being constructed. The cast is unchecked, so a field's declared type must match what its
     * index yields.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> binding(index: Int): Provider<T> = DoubleCheck.provider(DependencyProvider(this, index)) as Provider<T>

    /**
     * Each index appears once, 0 through 35 in order; two fields given the same index would get
     * separate DoubleCheck wrappers and so two different instances of that binding.
     */
    val datastore: Provider<Datastore> = binding(0)
    val apiClient: Provider<ApiClient> = binding(1)
    val appContextHolder: Provider<AppContextHolder> = binding(2)
    val userExamState: Provider<UserExamState> = binding(3)
    /**
     * SelectedExamData keeps the current selection in memory, so sharing this one instance is what
     * lets every holder see the same selected exam.
     */
    val selectedExamData: Provider<SelectedExamData> = binding(4)
    val sessionData: Provider<SessionData> = binding(5)
    val appPreferences: Provider<AppPreferences> = binding(6)
    val fileStorage: Provider<FileStorage> = binding(7)
    val analytics: Provider<AnalyticsTracker> = binding(8)
    val intercomWrapper: Provider<IntercomWrapper> = binding(9)
    val crashReporter: Provider<CrashReporter> = binding(10)
    val customerIOTracker: Provider<CustomerIOTracker> = binding(11)
    val reminderScheduler: Provider<ReminderScheduler> = binding(12)
    val alarmManagerWrapper: Provider<AlarmManagerWrapper> = binding(13)
    val collapsibleCardStateObserver: Provider<CollapsibleCardStateObserver> = binding(14)
    val clock: Provider<DateTimeKt> = binding(15)
    val contextHolder: Provider<ContextHolder> = binding(16)
    val ioScheduler: Provider<Scheduler> = binding(17)
    val nightModeHelper: Provider<NightModeHelper> = binding(18)
    val themeStore: Provider<ThemeStore> = binding(19)
    val resources: Provider<Resources> = binding(20)
    val networkConnectivityMonitor: Provider<NetworkConnectivityMonitor> = binding(21)
    val clockProvider: Provider<FeatureRegistry> = binding(22)
    val launchNavigator: Provider<LaunchNavigator> = binding(23)
    val notificationPermissionChecker: Provider<NotificationPermissionChecker> = binding(24)
    val appContextHolder2: Provider<AppContextHolder2> = binding(25)
    val examDataHolder: Provider<ExamDataHolder> = binding(26)
    val elkLogger: Provider<ElkLogger> = binding(27)
    val elkApiHolder: Provider<ElkApiHolder> = binding(28)
    val elkApiCoordinator: Provider<ElkApiCoordinator> = binding(29)
    val subjectRepository: Provider<SubjectRepository> = binding(30)
    val themeProvider: Provider<ExamVersionUpdateSource> = binding(31)
    val qotdSource: Provider<QotdSource> = binding(32)
    val sideEffects: Provider<ReferralMessageManager> = binding(33)
    /**
     * DeepLinkSource keeps the waiting link in its instance, so screens have to read it through
     * this single provider for a link taken by one to be gone for the others.
     */
    val deepLinkSource: Provider<DeepLinkSource> = binding(34)
    val quizSelectionStore: Provider<InProgressQuizStore> = binding(35)

    /** Fills a NotificationService's @Inject fields, as Hilt's generated service base does in onCreate. */
    fun injectNotificationService(service: NotificationService) {
        // The service gets the same single ReminderScheduler and AppPreferences instances as every
        // other user of these providers.
        service.reminderScheduler = reminderScheduler.get()
        service.appPreferences = appPreferences.get()
    }

    /** Hilt's fragment getContext() fix stays on (no module turns it off). */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    // The same providers under the names DependencyProvider, FragmentFactory and
    // ActivityInitializer read.
    val quizSync get() = datastore
    /**
     * Each alias is a getter returning the same Provider object, so analyticsTracker and
     * analyticsTrackerProvider both yield the one instance created for index 8.
     */
    val analyticsTracker get() = analytics
    val dateTimeKt get() = clock
    val scheduler get() = ioScheduler
    val analyticsTrackerProvider get() = analytics
    val themeStoreProvider get() = themeStore
    val resourcesProvider get() = resources
    val deepLinkSourceProvider get() = deepLinkSource
    val notificationPermissionCheckerProvider get() = notificationPermissionChecker
    val alarmManagerWrapperProvider get() = alarmManagerWrapper
    val examDataHolderProvider get() = examDataHolder
    val elkLoggerProvider get() = elkLogger
    val appContextHolderProvider get() = appContextHolder
    val launchNavigatorProvider get() = launchNavigator
}
