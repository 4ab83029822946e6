package app.core.common.settings.reminderconfig

import app.schedule.Weekday

/**
 * The toggle of [weekday] was set to [checked].
 */
data class DayToggleChange(val weekday: Weekday, val checked: Boolean)
