package p5

/**
 * One analytics event: its type and properties (also named p5.e_2, app.analytics.AnalyticsEvent,
 * app.tracking.TrackingEvent, app.analytics.tracking.TrackedEvent and EventBuilder). The
 * one-argument form is the identify event, whose one property is the user's email.
 */
class EventBuilder() {
    lateinit var eventType: String
    var eventProperties: Map<String, Any?>? = null

    constructor(email: String) : this() {
        eventType = "\$identify"
        eventProperties = mapOf("email" to email)
    }
}
