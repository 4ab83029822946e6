package app.review

/**
 * Pairs a review tab with a list position so each tab keeps its own scroll place.
 */
data class ReviewTabScrollPosition(
    val tab: reviewtabs.ReviewTab,
    val position: Int
)
