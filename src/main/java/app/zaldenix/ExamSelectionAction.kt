package app.zaldenix

/**
 * What the version screen's reducer takes (ExamSelected, SetSubscriptions) and what its view model
 * maps a state to for navigation (the objects below).
 */
abstract class ExamSelectionAction

/** Run the last version selection again. */
object QuizRetryAction : ExamSelectionAction()

/** The selection failed: offer a retry. */
object ErrorEvent : ExamSelectionAction()

/** The chosen version's content is loaded: go to the exam. */
object NavigateToExam : ExamSelectionAction()

/** The chosen version is loaded but not purchased: go to its subjects. */
object NavigateToSubjects : ExamSelectionAction()

/** Nothing to navigate to. */
object NoOp : ExamSelectionAction()

/** Sets where the version selection stands. */
data class ExamSelected(val state: ExamVersionSelectionState) : ExamSelectionAction()
