package app.stats

import java.time.LocalDate

/**
 * Passes 5 to StatsTabRow, unlike the footer row's 7.
 */
data class QuizHistoryDateRow(val date: LocalDate, val dateText: String) : StatsTabRow(5)
