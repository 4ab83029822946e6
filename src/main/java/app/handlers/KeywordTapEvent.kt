/*
 * Records the tapped keyword's text and the screen location of the tap.
 */
package app.handlers

data class KeywordTapEvent(
    val selectedKeywordText: String,
    val location: ScreenLocation
)
