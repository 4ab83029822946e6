package app.questiongrid

import com.cyriro.android.util.AccessibleText

/** One question cell of the question grid; [index] is the question's position in the quiz. */
data class GridItem(
    val index: Int,
    val backgroundColorRes: Int,
    val textColorRes: Int,
    val text: AccessibleText,
    val isFlagged: Boolean,
    val iconRes: Int,
)
