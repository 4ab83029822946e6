package app.questiongrid

/** The single grid item shown when a filtered tab of the question grid has no questions. */
enum class EmptyGridMessage {
    NO_FLAGGED,
    NO_UNANSWERED,
    NO_ANSWERED
}
