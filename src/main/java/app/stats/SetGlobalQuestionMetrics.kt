package app.stats

/**
 * Data class, so equality compares the whole metrics list.
 */
data class SetGlobalQuestionMetrics(val metrics: List<QuestionMetric>) : StatsAction()
