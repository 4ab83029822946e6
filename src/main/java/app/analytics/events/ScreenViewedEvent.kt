/*
 * Data-class equality compares only name and ignores the inherited ID and timestamp.
 */
package app.analytics.events

data class ScreenViewedEvent(
    val name: String
) : BaseEvent()
