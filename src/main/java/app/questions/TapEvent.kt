package app.questions

/**
 * What the user last tapped on the results screen. The view model turns it into a QuizEvent.
 */
sealed class TapEvent

/** Nothing tapped yet, or the last tap was handled. */
object NoTap : TapEvent()

/** The retake button. */
object Dismiss : TapEvent()

/** Done, or back: the results close. */
object DoneTapped : TapEvent()
