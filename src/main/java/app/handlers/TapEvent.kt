package app.handlers

/** A user action the quiz state keeps as State.tapEvent until the view model has answered it. */
abstract class TapEvent

/** Nothing tapped yet. */
object QuizActionIdle : TapEvent()

/** The last tap has been acted on. */
object QuizActionHandled : TapEvent()

/**
 * Close or back: asks to quit, with a confirmation when answers would be lost; the question grid
 * goes back to its first tab.
 */
object QuitRequested : TapEvent()

/** Quitting confirmed: leave the screen. */
object LeaveRequested : TapEvent()

/** The keyword definition sheet was closed. */
object NoneTarget : TapEvent()

/** A dialog was dismissed. */
object DismissEvent : TapEvent()

/** The submit button was tapped. */
object ShowSubmitEvent : TapEvent()

/** A tap that changes nothing, e.g. a second submit of a question of the day. */
object NoAction : TapEvent()

/** A dialog button that only closes the dialog. */
object DismissDialog : TapEvent()
