/*
 * Builds a Datastore from real app classes over a caller's exam selection and preferences, as DI
 * would. One UserExamState is shared by the tracker and the api. The trampoline scheduler runs all
 * Rx work on the calling thread, so blocking calls return after their side effects.
 */
package app.datastore

import android.content.Context
import app.analytics.tracking.AnalyticsTracker
import app.analytics.tracking.CrashReporter
import app.analytics.tracking.CustomerIOTracker
import app.analytics.tracking.IntercomWrapper
import app.analytics.tracking.UserExamState
import app.ui2.AlarmManagerWrapper
import app.ui2.AppContextHolder
import app.ui2.CollapsibleCardStateObserver
import app.ui2.ContextHolder
import app.ui2.DateTimeKt
import app.ui2.FileStorage
import app.ui2.ReminderScheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** A Datastore as DI builds it, over the given exam selection and preferences, on one thread. */
fun testDatastore(context: Context, selectedExamData: SelectedExamData, appPreferences: AppPreferences): Datastore {
    // The caller's selection drives this state, so the tracker and the api follow any exam the
    // caller selects.
    val userExamState = UserExamState(selectedExamData)
    val tracker = AnalyticsTracker(userExamState, IntercomWrapper(), CrashReporter(), CustomerIOTracker(), appPreferences)
    val api = ApiClient(AppContextHolder(context), userExamState)
    // The caller keeps the selection and preferences and can change them after construction; the
    // Datastore sees the same instances.
    return Datastore(
        api, SessionData(context), selectedExamData, appPreferences, FileStorage(context, tracker, api),
        ReminderScheduler(context, AlarmManagerWrapper(context)), CollapsibleCardStateObserver(context), DateTimeKt(),
        tracker, ContextHolder(context), Schedulers.trampoline(),
    )
}
