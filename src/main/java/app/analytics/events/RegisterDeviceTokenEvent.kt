/*
 * Data-class equality compares only token and ignores the inherited ID and timestamp.
 */
package app.analytics.events

data class RegisterDeviceTokenEvent(
    val token: String
) : BaseEvent()
