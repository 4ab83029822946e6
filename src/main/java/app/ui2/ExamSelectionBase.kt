package app.ui2

/**
 * What ExamPurchaseResolver resolves to: loaded content, or the next step the user must take.
 */
sealed class ExamSelectionBase {
    /**
     * Navigation arguments of the next screen, for the steps that have them.
     */
    open val params: Any?
        get() = null
}

/**
 * The exam's content is loaded and selected.
 */
data class ExamSelectionExam(val isPurchased: Boolean) : ExamSelectionBase()

/**
 * The exam's content is loaded, and its subjects are still to be picked.
 */
object ExamSelectionSubject : ExamSelectionBase()

/**
 * No app bundle is stored, so there is nothing to pick from.
 */
object AppBundleMissing : ExamSelectionBase()

/**
 * Several exams are valid, so the user picks one.
 */
object MultipleExams : ExamSelectionBase()
