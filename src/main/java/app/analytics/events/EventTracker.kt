package app.analytics.events

import kotlinx.coroutines.Job
import kotlin.reflect.KClass

/** The event bus: events go out to the collectors of their type. */
interface EventTracker {
    fun trackEvent(event: BaseEvent)

    fun collectEvents(type: KClass<out BaseEvent>, collector: suspend (BaseEvent) -> Unit): Job
}
