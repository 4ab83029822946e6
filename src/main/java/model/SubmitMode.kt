package model

/** How a quiz submits answers; AUTOMATIC is the default of Quiz.submitAnswersMode. */
enum class SubmitMode {
    AUTOMATIC
}
