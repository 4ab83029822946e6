package schedule

import app.dispatch3.ReminderType
import app.schedule.Weekday

/**
 * One reminder row of the study reminders screen: its type (whose configType is the row's id),
 * title, time text and the weekdays it is on.
 */
data class ScheduleEntry(
    val type: ReminderType,
    val title: String,
    val timeText: String,
    val days: Map<Weekday, Boolean>
) {
    val id: Int
        get() = type.configType
}
