package app.common.ui.quizhistory

/** The overall header, then each section's header with its quizzes. */
data class QuizHistoryViewState(
    val header: QuizHistoryItem,
    val sections: List<Pair<QuizHistoryItem, List<QuizHistoryItem>>>,
)
