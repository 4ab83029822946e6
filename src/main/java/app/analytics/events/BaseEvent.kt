/*
 * Gives each event a random unique ID and its creation time.
 */
package app.analytics.events

import java.util.Date
import java.util.UUID

abstract class BaseEvent {
    val eventId: String = UUID.randomUUID().toString()
    val timestamp: Date = Date()
}
