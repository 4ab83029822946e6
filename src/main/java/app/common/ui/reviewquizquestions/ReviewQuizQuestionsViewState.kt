package app.common.ui.reviewquizquestions

/** The questions of each tab, in ReviewTab order. */
data class ReviewQuizQuestionsViewState(val groups: Groups) {
    data class Groups(
        val first: List<ReviewQuizQuestionItem>,
        val second: List<ReviewQuizQuestionItem>,
        val third: List<ReviewQuizQuestionItem>,
        val fourth: List<ReviewQuizQuestionItem>,
    )
}
