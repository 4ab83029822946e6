package model

/** When a quiz shows whether an answer is right; AS_I_GO is the default of Quiz.showAnswersMode. */
enum class ShowAnswerMode {
    AS_I_GO
}
