package app.stats

/** What a tap on the exam date opens: the date picker (ShowDatePickerAction) or the prompt. */
abstract class DialogAction

/** The one-time "exam date reached" prompt. */
object DismissAction : DialogAction()
