/*
 * Immutable event context: session id, timestamp and extra custom values.
 */
package app.analytics.event

data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, Any>
)
