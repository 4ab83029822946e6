/*
 * Wraps the system AlarmManager and reports whether exact alarms may be scheduled, answering true
 * on every release before Android 12.
 */
package app.ui2

import android.app.AlarmManager
import android.content.Context
import android.os.Build

class AlarmManagerWrapper(context: Context) {
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun canScheduleExactAlarms(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true
        }
        return alarmManager.canScheduleExactAlarms()
    }
}
