package p5

import com.amplitude.android.Amplitude

/**
 * The app's one analytics tracker, [tracker] (also read as p5.c_2.b, app.analytics.Analytics.tracker,
 * app.tracking.Tracking.client and TrackerProvider.tracker). Events go to the Amplitude client once
 * the app's start has set [amplitudeClient]; until then they are dropped.
 */
class Analytics {
    var amplitudeClient: Amplitude? = null

    /** Later events carry the user's id; the event's properties become the user's properties. */
    fun identify(userId: String, event: EventBuilder) {
        val client = amplitudeClient ?: return
        client.setUserId(userId)
        client.identify(event.eventProperties)
    }

    fun track(event: EventBuilder) {
        amplitudeClient?.track(event.eventType, event.eventProperties)
    }

    companion object {
        @JvmField
        val tracker = Analytics()
    }
}
