package app.handlers

/** Where on the question page a keyword was tapped; [value] is sent with analytics. */
enum class ScreenLocation(val value: String) {
    QUESTION("question"),
    PASSAGE("passage"),
    ANSWER_CHOICE("answerChoice"),
    EXPLANATION("explanation")
}
