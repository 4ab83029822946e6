/*
 * Lays out page dots in a horizontal row, centred horizontally, and tints one dot per updateDot
 * call. A dot's colour depends on three things: whether it is the selected page, and otherwise
 * whether the state at its index is a QuestionRowState whose serial appears in highlightedStates.
 * The colours come from viewStates and highlightedStates, which callers set before tinting.
 */
package com.cyriro.android.takequiz

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import android.content.res.ColorStateList
import app.handlers.QuestionRowState
import app.handlers.QuestionViewState

class QuizPageIndicatorView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0, 0) {
    val dotSize: Int = resources.getDimensionPixelSize(2131166143)
    val dotSpacing: Int =
        resources.getDimensionPixelSize(2131166142)

    /**
     * updateDot reads this, so it must be assigned before the first call or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var viewStates: List<QuestionViewState>
    var currentIndex: Int = 0
    var highlightedStates: List<Any?> = emptyList()
    var pageCount: Int = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Sets the state of a particular dot at [dotIndex], where [selectedIndex] is the currently selected page.
     */
    fun updateDot(dot: ImageView, dotIndex: Int, selectedIndex: Int) {
        // getOrNull keeps an index past the end from throwing. For example, dotIndex 5 with three
        // states gives null, and that dot takes the default colour unless it is the selected one.
        val listRow = viewStates.getOrNull(dotIndex)

        // Branches are checked in order, so a selected dot keeps the selected colour even when its
        // question is also highlighted.
        val colorRes = when {
            dotIndex == selectedIndex -> 2131099704
            listRow is QuestionRowState && listRow.serial in highlightedStates -> 2131100998
            else -> 2131101002
        }
        // The colour is resolved against the view's context, and ColorStateList.valueOf applies
        // that single colour in every view state.
        ImageViewCompat.setImageTintList(dot, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
    }
}
