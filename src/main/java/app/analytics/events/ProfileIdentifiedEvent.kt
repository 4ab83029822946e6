/*
 * Data-class equality compares only identifier and ignores the inherited ID and timestamp.
 */
package app.analytics.events

data class ProfileIdentifiedEvent(
    val identifier: String
) : BaseEvent()
