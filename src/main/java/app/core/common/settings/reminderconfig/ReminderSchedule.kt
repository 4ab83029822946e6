package app.core.common.settings.reminderconfig

import app.schedule.Weekday

/**
 * A reminder as the user set it up: its days, whether it is on, its message and whether the
 * exam countdown is added to it.
 */
data class ReminderSchedule(
    val dayStates: Map<Weekday, Boolean>,
    val enabled: Boolean,
    val message: String,
    val showExamCountdown: Boolean
)
