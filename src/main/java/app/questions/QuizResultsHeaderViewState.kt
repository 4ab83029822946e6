/*
 * Holds the values the quiz results header shows: the quiz mode icon resource, its label and short
 * description, and the accessible date-time text.
 */
package app.questions

import androidx.annotation.DrawableRes
import com.cyriro.android.util.AccessibleText

data class QuizResultsHeaderViewState(
  @DrawableRes val quizModeIconRes: Int,
  val quizModeLabelText: String,
  val quizModeShortDescLabelText: String,
  val dateTimeText: AccessibleText
)
