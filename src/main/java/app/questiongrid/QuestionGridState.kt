package app.questiongrid

/**
 * What the question grid sheet shows: the selected tab, the count shown on each tab, and the items
 * of the selected tab ([GridItem]s, or one [EmptyGridMessage]) laid out in [spanCount] columns.
 */
data class QuestionGridState(
    val selectedTab: QuestionGridTab,
    val totalCount: String,
    val flaggedCount: String,
    val unansweredCount: String,
    val answeredCount: String,
    val items: List<Any>,
    val spanCount: Int,
)
