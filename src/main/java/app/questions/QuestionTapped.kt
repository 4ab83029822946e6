/*
 * Wraps a tapped question row's selection and tab as a tap event.
 */
package app.questions

data class QuestionTapped(val selectionAndTab: QuestionRowSelectionAndTab) : TapEvent()
