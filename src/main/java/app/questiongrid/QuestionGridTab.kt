package app.questiongrid

/** The tabs of the question grid sheet, in the order the sheet shows them. */
enum class QuestionGridTab {
    ALL,
    FLAGGED,
    UNANSWERED,
    ANSWERED
}
