package app.studyreminders

/** The host of the study reminders screen (LaunchActivity). */
interface StudyRemindersInteractor {
    /** Leaves the screen, back to the one that opened it. */
    fun closeStudyReminders()
}
