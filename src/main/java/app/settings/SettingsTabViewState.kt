/*
 * Immutable view state for the settings tab: header title and subtitle, exam card, optional
 * subscription card, menu rows and version footer.
 */
package app.settings

data class SettingsTabViewState(
    val titleText: String,
    val titleMaxLines: Int,
    val subtitleText: String,
    val subtitleVisibility: Int,
    val examCardRow: SettingsTabExamCardRow,
    val studyPlanCardRow: SettingsTabCard?,
    val itemRows: List<SettingsTabStudyPlanRow>,
    val footerRow: SettingsTabFooterRow,
)
