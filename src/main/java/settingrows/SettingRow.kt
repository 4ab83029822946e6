package settingrows

import androidx.annotation.StringRes

/** A row of a plain settings list (app.chooseplan.ChoosePlanAdapter, kind 1): its id is what a tap reports. */
sealed interface SettingListRow {
    val id: Int
}

/** A row with a title only. */
data class SettingRow(override val id: Int, @StringRes val titleRes: Int) : SettingListRow

/** A row with a title and a line of text under it. */
data class SettingRowWithSubtitle(
    override val id: Int,
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
) : SettingListRow
