package app.stats

/**
 * Equality compares the answers list element by element.
 */
data class SetNonMockExamAnswers(val answers: List<TestAnswer>) : StatsAction()
