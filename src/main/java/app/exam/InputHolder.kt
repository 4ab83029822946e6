package app.exam

/**
 * An input of the exam switcher, folded into its State by ExamStateReducer.
 */
sealed class InputHolder
