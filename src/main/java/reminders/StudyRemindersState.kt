package reminders

import app.dispatch3.ReminderType
import app.schedule.Weekday
import java.time.LocalTime

/**
 * The reminders as kept, per type, and whether the app may post notifications and arm exact
 * alarms.
 */
data class StudyRemindersState(
    val weekdays: Map<ReminderType, List<Weekday>>,
    val times: Map<ReminderType, LocalTime?>,
    val canPostNotifications: Boolean,
    val canScheduleExactAlarms: Boolean
)
