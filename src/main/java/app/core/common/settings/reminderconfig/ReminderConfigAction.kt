package app.core.common.settings.reminderconfig

/**
 * Taps on the reminder configuration screen.
 */
sealed class ReminderConfigAction {
    object TimeClick : ReminderConfigAction()

    object ExamDateClick : ReminderConfigAction()

    object SaveClick : ReminderConfigAction()
}
