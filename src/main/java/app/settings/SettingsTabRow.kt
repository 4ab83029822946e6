package app.settings

/**
 * A row of the settings tab list; viewType picks its view holder in SettingsAdapter.
 */
abstract class SettingsTabRow(val viewType: Int)
