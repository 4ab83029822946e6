package schedule

import app.schedule.Weekday

/**
 * The day toggle of [weekday] in the reminder row [entryId] was set to [enabled].
 */
data class DayToggled(val entryId: Int, val weekday: Weekday, val enabled: Boolean)
