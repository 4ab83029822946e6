package app.ui2

/**
 * What ExamPurchaseResolver is asked to resolve: one metadata entry (SelectExamMetadata), one exam
 * by guid (SelectExam), or a choice among the bundle's exams.
 */
sealed class ExamSelection

/**
 * Resolve to the bundle's valid exams, taking the latest when only one remains.
 */
object ExamSelectionLatest : ExamSelection()

/**
 * Resolve to the bundle's valid exams, taking the first when only one remains.
 */
object ExamSelectionFirst : ExamSelection()

/**
 * Resolve from the user's enrolled purchases first, then from the bundle's valid exams.
 */
object ExamDataLoader : ExamSelection()
