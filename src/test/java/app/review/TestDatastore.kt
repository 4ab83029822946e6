package app.review

import android.content.Context
import android.content.SharedPreferences
import app.analytics.tracking.AnalyticsTracker
import app.analytics.tracking.CrashReporter
import app.analytics.tracking.CustomerIOTracker
import app.analytics.tracking.IntercomWrapper
import app.analytics.tracking.UserExamState
import app.datastore.ApiClient
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.datastore.SessionData
import app.ui2.AlarmManagerWrapper
import app.ui2.AppContextHolder
import app.ui2.ContextHolder
import app.ui2.DateTimeKt
import app.ui2.FileStorage
import app.ui2.ReminderScheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** A Datastore as DI builds it, on the test application's files and preferences. */
fun testDatastore(context: Context): Datastore {
    val selected = SelectedExamData(context)
    val api = ApiClient(AppContextHolder(context), UserExamState(selected))
    val appPreferences = AppPreferences(context, selected)
    val tracker = AnalyticsTracker(UserExamState(selected), IntercomWrapper(), CrashReporter(), CustomerIOTracker(), appPreferences)
    return Datastore(
        api, SessionData(context), selected, appPreferences, FileStorage(context, tracker, api),
        ReminderScheduler(context, AlarmManagerWrapper(context)), SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> },
        DateTimeKt(), tracker, ContextHolder(context), Schedulers.trampoline(),
    )
}
