package app.questions

/**
 * Nothing here rejects an empty list. Equality compares contents in order.
 */
data class SetGlobalQuestionMetrics(val metrics: List<GlobalQuestionMetric>) : QuizAction()
