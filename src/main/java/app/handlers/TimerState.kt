/*
 * Immutable value holding a timer's text, its color and an icon resource.
 */
package app.handlers

data class TimerState(
    val text: String,
    val textColor: Int,
    val iconRes: Int,
)
