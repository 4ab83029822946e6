// Stand-in for Amplitude's Android SDK (com.amplitude:analytics-android), which no registry here
// serves: only the calls the app makes, under the SDK's names. It sends nothing; it keeps what it
// is given (the tracked events, the user id and the identified user properties).
package com.amplitude.android

class Amplitude {
    class Event(val eventType: String, val eventProperties: Map<String, Any?>?)

    val events = mutableListOf<Event>()
    var userId: String? = null
        private set
    val userProperties = mutableMapOf<String, Any?>()

    fun track(eventType: String, eventProperties: Map<String, Any?>? = null) {
        events += Event(eventType, eventProperties)
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun identify(userProperties: Map<String, Any?>?) {
        userProperties?.let { this.userProperties.putAll(it) }
    }
}
