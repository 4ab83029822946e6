package sheet

import com.cyriro.android.api.common.Subject

/** What the filter sheet does after a state change. */
sealed class FilterEffect {
    object Idle : FilterEffect()

    object Dismiss : FilterEffect()

    data class ApplySelection(val selected: Set<Subject>) : FilterEffect()
}
