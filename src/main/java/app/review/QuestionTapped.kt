package app.review

/**
 * UI event for a tapped question, carrying its selection and tab.
 */
data class QuestionTapped(val selectionAndTab: reviewtabs.SelectionAndTab) : ReviewUiEvent()
