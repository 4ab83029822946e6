package app.stats

/**
 * Passes 7 to StatsTabRow, unlike the date row's 5.
 */
data class QuizHistoryFooterRow(val text: String) : StatsTabRow(7)
