/*
 * Action carrying a ToolbarState tap event for the quiz screen.
 */
package levelup

internal data class SetTapEvent(val tapEvent: ToolbarState) : QuizAction()
