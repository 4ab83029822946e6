package app.review

/** A tap on the review list: a question, the filter button or the remove-filter link. */
sealed class ReviewUiEvent

object FilterTapped : ReviewUiEvent()

/** The keyboard's search key in the search row. */
object SearchSubmitted : ReviewUiEvent()
