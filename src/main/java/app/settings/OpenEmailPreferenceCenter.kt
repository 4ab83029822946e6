/*
 * Settings tab input that carries the URL of an email preference center to open.
 */
package app.settings

data class OpenEmailPreferenceCenter(
    val url: String,
) : SettingsTabInput()
