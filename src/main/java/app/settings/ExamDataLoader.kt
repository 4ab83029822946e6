package app.settings

/**
 * Opens the screens the settings tab leads to; the activity implements it.
 */
interface ExamDataLoader {
    fun openSettingsScreen(screen: SettingsScreen)
}
