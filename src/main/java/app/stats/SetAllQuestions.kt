package app.stats

/**
 * Map keys are unique, and at most one entry can have a null key.
 */
data class SetAllQuestions(val questions: Map<Long?, VariationQuestion>) : StatsAction()
