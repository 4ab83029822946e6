/*
 * Each subclass carries only what its destination needs; HideKeyboard carries nothing.
 */
package app.review

import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.takequiz.TakeQuizParams

/** What ReviewEventHandler does for a tap. */
sealed class ReviewNavigationEvent

data class OpenQuestions(val params: TakeQuizParams) : ReviewNavigationEvent()

data class ShowFilterSheet(val params: FilterBottomSheetFragment.Params) : ReviewNavigationEvent()

object HideKeyboard : ReviewNavigationEvent()
