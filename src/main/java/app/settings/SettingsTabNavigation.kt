package app.settings

/**
 * What a tap or a deep link on the settings tab opens.
 */
sealed class SettingsTabNavigation {
    /** A screen that the navigator opens. */
    data class Screen(val screen: SettingsScreen) : SettingsTabNavigation()

    /** The choose-plan sheet. */
    object ChoosePlan : SettingsTabNavigation()

    /** The exam switcher, on the version page only when [versionOnly]. */
    data class SwitchExam(val versionOnly: Boolean) : SettingsTabNavigation()

    /** A web page, such as the store's subscription page. */
    data class WebPage(val url: String) : SettingsTabNavigation()

    /** Nothing to open. */
    object None : SettingsTabNavigation()
}
