/*
 * TapEvent carrying a quiz and a hasSubmittedQuiz flag, printed without the Action suffix.
 */
package app.handlers

import com.cyriro.android.api.common.Quiz

data class SubmitTappedAction(
    val quiz: Quiz,
    val hasSubmittedQuiz: Boolean,
) : TapEvent() {
    override fun toString(): String = "SubmitTapped(quiz=$quiz, hasSubmittedQuiz=$hasSubmittedQuiz)"
}
