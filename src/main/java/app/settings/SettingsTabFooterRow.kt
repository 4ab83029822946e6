/*
 * Carries the version text for the row that passes 4 to SettingsTabRow.
 */
package app.settings

data class SettingsTabFooterRow(
        val versionText: String
    ) : SettingsTabRow(4)
