package app.stats

/**
 * Equality compares the quizzes list in order.
 */
data class SetQuizzes(val quizzes: List<Quiz>) : StatsAction()
