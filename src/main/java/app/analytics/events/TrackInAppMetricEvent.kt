package app.analytics.events

import enums.EnumHashes
import metrics.MetricNames

data class TrackInAppMetricEvent(
    val deliveryID: String,
    val event: Int,
    val params: Map<String, Any?>
) : BaseEvent() {
    // event holds an enum value as Int, so it is hashed and printed through its enum helpers.
    override fun hashCode(): Int {
        // Chains fields with 31 in declaration order, like the generated hashCode.
        var result = deliveryID.hashCode()
        result = 31 * result + EnumHashes.hashOf(event)
        return 31 * result + params.hashCode()
    }

    /**
     * Omits eventId and timestamp.
     */
    override fun toString(): String =
        "TrackInAppMetricEvent(deliveryID=$deliveryID, event=${MetricNames.nameOf(event)}, params=$params)"
}
