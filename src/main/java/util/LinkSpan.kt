package util

/** The help links the app's texts carry. */
enum class LinkSpan {
    /** How a missed question is defined. */
    MISSED_QUESTIONS_LOGIC,
}
