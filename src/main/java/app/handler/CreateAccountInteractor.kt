package app.handler

import app.ui2.ExamSelectionBase

/** The host of the sign-up screen. */
interface CreateAccountInteractor {
    /** Goes on to the step the new account's exam resolved to. */
    fun openExamSelection(selection: ExamSelectionBase)
}
