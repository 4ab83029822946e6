/*
 * Stats-tab row holding an upgrade button label, passing 0 to StatsTabRow.
 */
package app.stats

data class UpgradeButtonRow(
    val text: String,
) : StatsTabRow(0)
