/*
 * A tapped question, as the review view reports it to the presenter.
 */
package app.common.ui.reviewquizquestions

sealed class ReviewQuizQuestionsEvent {
    data class QuestionTapped(val item: ReviewQuizQuestionItem) : ReviewQuizQuestionsEvent()
}
