package app.handlers

/**
 * What TakeQuizViewModel.mapInput derives from a state: a dialog ([DialogEvent]), a screen to go to
 * ([SideEffect]) or nothing.
 */
abstract class TakeQuizEvent

/** Events the presenter acts on once: navigation and feedback. */
abstract class SideEffect : TakeQuizEvent()

/** A handled action: nothing more to show. */
object NoEvent : TakeQuizEvent()

/** No action pending. */
object IdleEvent : TakeQuizEvent()

/** Leave the quiz screen. */
object LeaveQuiz : SideEffect()

object ShowQuizUnavailableDialog : DialogEvent()

object ShowMockExamTimeUpDialog : DialogEvent()

/** An answer was checked; [celebrate] marks a correct question of the day. */
data class CorrectnessEvent(val isCorrect: Boolean, val celebrate: Boolean) : SideEffect()
