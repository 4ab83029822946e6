package app.settings

/**
 * The subscription card of the settings tab (row type 2), one class per subscription state.
 */
sealed class SettingsTabCard : SettingsTabRow(2)
