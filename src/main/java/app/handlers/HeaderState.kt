/*
 * Page indicator visibility together with optional review toolbar and timer states.
 */
package app.handlers

data class HeaderState(
    val pageIndicatorVisibility: Int,
    val reviewModeToolbarState: ToolbarState?,
    val timerState: TimerState?
)
