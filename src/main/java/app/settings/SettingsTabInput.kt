package app.settings

/**
 * An input of the settings tab that opens something outside it.
 */
abstract class SettingsTabInput
