package app.legacypurchase

import app.ui2.ExamSelectionBase

/** The host of the legacy-purchase screen. */
interface LegacyPurchaseInteractor {
    /** Goes on to the step the exam resolved to. */
    fun openExamSelection(selection: ExamSelectionBase)
}
