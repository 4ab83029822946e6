package app.magiclinksent

import app.ui2.ExamSelectionBase

/** The host of the screen that takes the e-mailed login code. */
interface MagicLinkSentInteractor {
    /** Goes on to the step the signed-in user's exam resolved to. */
    fun openExamSelection(selection: ExamSelectionBase)
}
