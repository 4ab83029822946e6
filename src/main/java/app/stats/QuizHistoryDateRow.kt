package app.stats

import java.time.LocalDate

/**
 * Passes 5 to QuizHistoryRecyclerViewItem, unlike the footer row's 7.
 */
data class QuizHistoryDateRow(val date: LocalDate, val dateText: String) : QuizHistoryRecyclerViewItem(5)
