package app.settings

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

/**
 * A menu row of the settings tab, or an empty slot where a hidden row would be.
 */
sealed class SettingsTabStudyPlanRow(viewType: Int) : SettingsTabRow(viewType) {

    /** A row with an icon and a title; a tap reports its id. */
    data class Item(
        @DrawableRes val iconRes: Int,
        @StringRes val titleRes: Int,
        @IdRes val id: Int,
        val isFeatureNew: Boolean
    ) : SettingsTabStudyPlanRow(0)

    /** Keeps the slot of a hidden row, drawing nothing. */
    object Spacer : SettingsTabStudyPlanRow(1)
}
