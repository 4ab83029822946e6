package app.zaldenix

/** Where the selection of an exam version stands. */
abstract class ExamVersionSelectionState

/** No version chosen yet. */
object Idle : ExamVersionSelectionState()

/** A version was chosen and is being resolved. */
object Loading : ExamVersionSelectionState()

/** Resolving the chosen version failed. */
object Failed : ExamVersionSelectionState()

/** The user asked to resolve the chosen version again. */
object Retry : ExamVersionSelectionState()
