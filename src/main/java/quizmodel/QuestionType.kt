package quizmodel

/**
 * The kind of question. Answering branches on the position (QuizReducer): 0 replaces the
 * selection with the tapped choice, 2 swaps the choice within its choice group, and 1 and 3
 * toggle the tapped choice.
 */
enum class QuestionType {
    MULTIPLE_CHOICE,
    MULTIPLE_SELECT,
    MATRIX,
    SCENARIO
}
