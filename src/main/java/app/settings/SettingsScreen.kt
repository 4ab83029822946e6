package app.settings

/**
 * A screen the settings tab opens through its navigator.
 */
enum class SettingsScreen {
    STUDY_PLAN,
    THEME,
    FLASHCARDS,
    LEARN,
    REVIEW,
    ACCOUNT_DETAILS,
    HELP,
    STUDY_REMINDERS,
    EXAM_DATE
}
