package app.di

import app.analytics.tracking.AnalyticsTracker
import app.analytics.tracking.CrashReporter
import app.analytics.tracking.CustomerIOTracker
import app.analytics.tracking.ElkApiHolder
import app.analytics.tracking.ExamDataHolder
import app.analytics.tracking.IntercomWrapper
import app.analytics.tracking.UserExamState
import android.content.Context
import app.datastore.ApiClient
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.ElkApiCoordinator
import app.datastore.ElkLogger
import app.datastore.ElkService
import data.ResultCallAdapterFactory
import app.datastore.SelectedExamData
import app.datastore.SessionData
import app.datastore.SubjectRepository
import app.datastore.ThemeStore
import features.ExamFeatureRepository
import features.FeatureRegistry
import features.FeatureScheduler
import java.util.ArrayList
import navigation.LaunchNavigator
import navigation.NavigationCoordinator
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
import app.ui2.ReferralMessageManager
import app.ui2.ReminderScheduler
import util.UiStateStore

// Creates the binding selected by index
class DependencyProvider(
    val container: DependencyContainer,
    val index: Int
) : wb.b_2<Any> {

    /**
     * Each index maps to one binding; an index outside 0 to 35 throws AssertionError carrying that
     * index, so indexes must match the container's wiring.
     */
    override fun get(): Any = with(container) {
        when (index) {
            // Arguments are fetched left to right in parameter order, so the providers are
            // resolved in this sequence.
            0 -> Datastore(
                apiClient.get(),
                sessionData.get(),
                selectedExamData.get(),
                appPreferences.get(),
                fileStorage.get(),
                reminderScheduler.get(),
                collapsibleCardStateObserver.get(),
                dateTimeKt.get(),
                analyticsTracker.get(),
                contextHolder.get(),
                scheduler.get()
            )
            // ApiClient also pulls in selectedExamData, through UserExamState.
            1 -> ApiClient(appContextHolder.get(), userExamState.get())
            2 -> AppContextHolder(providedContext())
            3 -> UserExamState(selectedExamData.get())
            4 -> SelectedExamData(providedContext())
            5 -> SessionData(providedContext())
            6 -> AppPreferences(providedContext(), selectedExamData.get())
            7 -> FileStorage(providedContext(), analyticsTracker.get(), apiClient.get())
            // AnalyticsTracker needs five other bindings; FileStorage and Datastore pull all of
            // them in.
            8 -> AnalyticsTracker(
                userExamState.get(),
                intercomWrapper.get(),
                crashReporter.get(),
                customerIOTracker.get(),
                appPreferences.get()
            )
            9 -> IntercomWrapper()
            10 -> CrashReporter()
            11 -> CustomerIOTracker()
            12 -> ReminderScheduler(providedContext(), alarmManagerWrapper.get())
            13 -> AlarmManagerWrapper(providedContext())
            14 -> CollapsibleCardStateObserver(providedContext())
            15 -> DateTimeKt()
            16 -> ContextHolder(providedContext())
            17 -> Gc.e_2.b
            // Unlike the other branches, this returns an existing value instead of constructing a
            // new object.
            18 -> NightModeHelper()
            19 -> ThemeStore(quizSync.get(), selectedExamData.get())
            // This branch returns a Resources object, not a Context, and wraps component.context
            // through Y7.b_2.v first.
            20 -> {
                val context = Y7.b_2.v(component.context)
                com.bumptech.glide.d_2.k(context)
                context.resources
            }
            21 -> NetworkConnectivityMonitor(providedContext())
            22 -> FeatureRegistry()
            23 -> LaunchNavigator()
            24 -> NotificationPermissionChecker(appContextHolder2.get())
            25 -> AppContextHolder2(providedContext())
            26 -> ExamDataHolder(quizSync.get(), selectedExamData.get())
            27 -> ElkLogger(elkApiHolder.get(), quizSync.get(), selectedExamData.get())
            28 -> ElkApiHolder(elkApiCoordinator.get())
            29 -> {
                // The coordinator is returned only after its service field is set, so callers
                // never see it without a service.
                val coordinator = ElkApiCoordinator()
                val loggingInterceptor = df.a_2(f8.i_2(14))
                val clientBuilder = Oe.B_2().a()
                // The interceptor must be in the builder's list before the client is built from
                // it.
                clientBuilder.c.add(loggingInterceptor)
                val client = Oe.B_2(clientBuilder)
                val converterFactory = xf.a_2(1, kb.E_2(Se.o_2(1)))
                val callAdapterFactory = ResultCallAdapterFactory(0, vf.i_2(1))
                // The base URL, client, converter and call adapter are all set before i() builds
                // the object that creates ElkService.
                val retrofitBuilder = j4.i_2(19)
                retrofitBuilder.f("https://transport.example/")
                retrofitBuilder.C = client
                retrofitBuilder.e(converterFactory)
                (retrofitBuilder.F as ArrayList<Any?>).add(callAdapterFactory)
                coordinator.service = retrofitBuilder.i().b(ElkService::class.java)
                coordinator
            }
            30 -> SubjectRepository(quizSync.get())
            31 -> {
                // selectedExamData is resolved before quizSync, although the constructor takes
                // quizSync first.
                val selected = selectedExamData.get()
                ExamFeatureRepository(quizSync.get(), selected)
            }
            32 -> FeatureScheduler(providedContext(), quizSync.get(), dateTimeKt.get())
            33 -> ReferralMessageManager(quizSync.get(), dateTimeKt.get())
            34 -> UiStateStore()
            35 -> NavigationCoordinator(quizSync.get(), launchNavigator.get())
            else -> throw AssertionError(index)
        }
    }

    /**
     * Every branch needing a Context goes through here, so d_2.k runs on it before each use.
     */
    private fun providedContext(): Context {
        val context = container.component.context
        com.bumptech.glide.d_2.k(context)
        return context
    }
}
