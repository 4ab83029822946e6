package app.ui2

import app.datastore.AppPreferences
import app.dispatch3.ReminderType
import app.schedule.Weekday
import java.time.LocalTime

/*
 * A reminder's settings, kept in AppPreferences for the whole app (not per exam): its weekdays,
 * its time of day and its message, each under the type's name.
 */

/** The weekdays the reminder fires on, in Weekday order; none when it was never set. */
fun AppPreferences.reminderWeekdays(reminderType: ReminderType): List<Weekday> {
    val names = preferences.getStringSet("ReminderWeekdays-${reminderType.name}", emptySet()) ?: emptySet()
    return Weekday.entries.filter { it.name in names }
}

/** The time of day the reminder fires at, or null when it was never set. */
fun AppPreferences.reminderTime(reminderType: ReminderType): LocalTime? {
    val minuteOfDay = preferences.getInt("ReminderTime-${reminderType.name}", -1)
    return if (minuteOfDay < 0) null else LocalTime.of(minuteOfDay / 60, minuteOfDay % 60)
}

/** The text the user set for the reminder, or null for the type's default text. */
fun AppPreferences.reminderMessage(reminderType: ReminderType): String? =
    preferences.getString("ReminderMessage-${reminderType.name}", null)

/** Keeps the weekdays the reminder fires on. */
fun AppPreferences.setReminderWeekdays(reminderType: ReminderType, weekdays: List<Weekday>) {
    preferences.edit().putStringSet("ReminderWeekdays-${reminderType.name}", weekdays.map { it.name }.toSet()).apply()
}

/** Keeps the time of day the reminder fires at. */
fun AppPreferences.setReminderTime(reminderType: ReminderType, timeOfDay: LocalTime) {
    preferences.edit().putInt("ReminderTime-${reminderType.name}", timeOfDay.hour * 60 + timeOfDay.minute).apply()
}
