package app.stats

/**
 * Passes 7 to QuizHistoryRecyclerViewItem, unlike the date row's 5.
 */
data class QuizHistoryFooterRow(val text: String) : QuizHistoryRecyclerViewItem(7)
