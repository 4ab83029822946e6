package app.analytics.events

import enums.EnumHashes
import metrics.MetricNames

data class TrackPushMetricEvent(
    val deliveryId: String,
    val event: Int,
    val deviceToken: String
) : BaseEvent() {
    // event holds an enum value as Int, so it is hashed and printed through its enum helpers.
    override fun hashCode(): Int {
        // Chains fields with 31 in declaration order, like the generated hashCode.
        var result = deliveryId.hashCode()
        result = 31 * result + EnumHashes.hashOf(event)
        return 31 * result + deviceToken.hashCode()
    }

    /**
     * Omits eventId and timestamp, like the generated toString.
     */
    override fun toString(): String =
        "TrackPushMetricEvent(deliveryId=$deliveryId, event=${MetricNames.nameOf(event)}, deviceToken=$deviceToken)"
}
