package app.handlers

import com.cyriro.android.util.AccessibleText

/** Review mode's toolbar: the review title and the "n / total" progress. */
data class ToolbarState(val title: String, val subtitle: AccessibleText)

/** The footer's previous button; hidden for a question of the day. */
data class PreviousButtonState(val isEnabled: Boolean, val isHidden: Boolean)

/** The footer's next button; [isAutoAdvance] marks the icon shown once a question is finalized. */
data class NextButtonState(val iconRes: Int, val isAutoAdvance: Boolean, val isEnabled: Boolean)

/** The share button of today's question of the day. */
data class ShareButtonState(val isEnabled: Boolean)

/** The submit button below the question pager. */
data class SubmitButtonState(
    val labelRes: Int,
    val buttonColorRes: Int,
    val labelColorRes: Int,
    val ignoreAccessibility: Boolean,
)
