/*
 * A review UI event that carries the tapped question row's selection and tab.
 */
package app.review

import app.questions.QuestionRowSelectionAndTab

data class QuestionTapped(val selectionAndTab: QuestionRowSelectionAndTab) : ReviewUiEvent()
