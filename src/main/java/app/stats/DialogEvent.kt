package app.stats

/** The dialog the stats tab shows while an exam date is saved (StatsTabViewModel.mapInput). */
sealed class DialogEvent

object NoDialog : DialogEvent()

/** Saving: a message with no buttons that cannot be dismissed. */
object ShowMessageDialog : DialogEvent()

/** Saving failed: a message with an OK button. */
object ShowButtonDialog : DialogEvent()

/** Saved: the open dialog closes. */
object DismissDialog : DialogEvent()
