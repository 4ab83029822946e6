/*
 * Implements a javax.inject Provider whose get() builds the one binding picked by an integer
 * index, from 0 to 35, and throws AssertionError for any other index. Most branches construct a
 * new object on each call. Their dependencies come from calling get() on the container's other
 * providers, such as apiClient and selectedExamData. Each branch that needs an Android Context
 * gets it through providedContext(), which null-checks the container's context first.
 */
package app.di

import app.ui2.ReferralMessageManager
import app.analytics.tracking.AnalyticsTracker
import app.handlers.InProgressQuizStore
import app.analytics.tracking.CrashReporter
import app.analytics.tracking.CustomerIOTracker
import app.analytics.tracking.ElkApiHolder
import app.analytics.tracking.ExamDataHolder
import app.analytics.tracking.IntercomWrapper
import app.analytics.tracking.UserExamState
import android.content.Context
import android.content.pm.ApplicationInfo
import app.datastore.ApiClient
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.ElkApiCoordinator
import app.datastore.ElkLogger
import app.datastore.ElkService
import app.datastore.SelectedExamData
import app.datastore.SessionData
import app.datastore.SubjectRepository
import app.datastore.ThemeStore
import app.deeplink.DeepLinkSource
import app.qotd.QotdSource
import app.settings.ExamVersionUpdateSource
import dagger.internal.Preconditions
import features.FeatureRegistry
import io.reactivex.rxjava3.schedulers.Schedulers
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import navigation.LaunchNavigator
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

// Creates the binding selected by index
class DependencyProvider(
    val container: AppComponent,
    val index: Int
) : Provider<Any> {

    /**
     * with(container) lets names like apiClient and quizSync resolve against the container, so
     * each branch reads like a plain constructor call that pulls its dependencies on demand.
     */
    override fun get(): Any = with(container) {
        when (index) {
            // The eleven arguments are positional, so their order must match Datastore's
            // constructor parameters exactly; reordering providers here would pass the wrong types
            // or fail to compile.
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
            // Building ApiClient also calls userExamState.get(), which in turn needs
            // selectedExamData, so a single request can construct a short chain of objects.
            1 -> ApiClient(appContextHolder.get(), userExamState.get())
            2 -> AppContextHolder(providedContext())
            3 -> UserExamState(selectedExamData.get())
            4 -> SelectedExamData(providedContext())
            5 -> SessionData(providedContext())
            6 -> AppPreferences(providedContext(), selectedExamData.get())
            7 -> FileStorage(providedContext(), analyticsTracker.get(), apiClient.get())
            // AnalyticsTracker gathers the three trackers made by indices 9 to 11, together with
            // the user exam state and the preferences.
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
            // This returns RxJava's shared I/O Scheduler rather than constructing a new one.
            17 -> Schedulers.io()
            // NightModeHelper is returned as a value, not called as a constructor.
            18 -> NightModeHelper
            19 -> ThemeStore(quizSync.get(), selectedExamData.get())
            // This branch returns a Resources object, not a Context.
            20 -> providedContext().resources
            21 -> NetworkConnectivityMonitor(providedContext())
            22 -> FeatureRegistry()
            23 -> LaunchNavigator()
            24 -> NotificationPermissionChecker(appContextHolder2.get())
            25 -> AppContextHolder2(providedContext())
            26 -> ExamDataHolder(quizSync.get(), selectedExamData.get())
            27 -> ElkLogger(elkApiHolder.get(), quizSync.get(), selectedExamData.get())
            28 -> ElkApiHolder(elkApiCoordinator.get())
            // The coordinator is returned only after its service field is assigned, so every
            // caller receives one with the Retrofit service already set.
            29 -> {
                val coordinator = ElkApiCoordinator()
                // Logging depends on the app's debuggable flag: if the FLAG_DEBUGGABLE bit is set
                // in applicationInfo.flags, the masked value is nonzero and full request and
                // response bodies are logged; otherwise nothing is logged.
                val loggingInterceptor = HttpLoggingInterceptor().setLevel(
                    if (providedContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) HttpLoggingInterceptor.Level.BODY
                    else HttpLoggingInterceptor.Level.NONE
                )
                // newBuilder() starts from a default OkHttpClient, and adding to interceptors()
                // changes that builder's mutable interceptor list before build().
                val clientBuilder = OkHttpClient().newBuilder()
                clientBuilder.interceptors().add(loggingInterceptor)
                val client = clientBuilder.build()
                // KotlinJsonAdapterFactory lets Moshi serialize Kotlin classes by reflection, so
                // response types need no generated adapters.
                val converterFactory = MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
                val callAdapterFactory = RxJava3CallAdapterFactory.create()
                // The base URL, client, converter and call adapter are all set before build()
                // makes the object that creates ElkService.
                val retrofitBuilder = Retrofit.Builder()
                // A "cyriro.elk.url" system property overrides the fallback base URL; Retrofit
                // rejects a base URL whose path doesn't end in "/", so an override must keep the
                // trailing slash.
                retrofitBuilder.baseUrl(System.getProperty("cyriro.elk.url") ?: "https://transport.example/")
                retrofitBuilder.client(client)
                retrofitBuilder.addConverterFactory(converterFactory)
                retrofitBuilder.addCallAdapterFactory(callAdapterFactory)
                // create() produces Retrofit's implementation of the ElkService interface, backed
                // by the client and factories configured above.
                coordinator.service = retrofitBuilder.build().create(ElkService::class.java)
                coordinator
            }
            30 -> SubjectRepository(quizSync.get())
            31 -> {
                val selected = selectedExamData.get()
                ExamVersionUpdateSource(quizSync.get(), selected)
            }
            32 -> QotdSource(providedContext(), quizSync.get(), dateTimeKt.get())
            33 -> ReferralMessageManager(quizSync.get(), dateTimeKt.get())
            34 -> DeepLinkSource()
            35 -> InProgressQuizStore(quizSync.get(), launchNavigator.get())
            else -> throw AssertionError(index)
        }
    }

    /**
     * Every branch needing a Context goes through here, so the null check runs on it before each
     * use.
     */
    private fun providedContext(): Context {
        // The context comes from the container's nested component, not from this provider, so its
        // availability depends on how that component was created.
        val context = container.component.context
        // If the context is null, this Dagger check throws at once, so the failure surfaces here
        // rather than later inside a constructor.
        Preconditions.checkNotNullFromProvides(context)
        return context
    }
}
