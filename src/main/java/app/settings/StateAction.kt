package app.settings

/**
 * One update of the settings tab's ScreenState, from one of its data sources.
 */
abstract class StateAction
