package app.selectexam

import app.ui2.ExamSelectionBase

/** The host of the exam picker. */
interface SelectExamInteractor {
    /** Goes on to the step the chosen exam resolved to. */
    fun openExamSelection(selection: ExamSelectionBase)
}
