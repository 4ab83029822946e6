/*
 * Routes tracked events through a shared flow that replays the latest 100, so collectors launched
 * later on the background scope also receive those earlier events, filtered by type. Each
 * collector's job is recorded in jobs.
 */
package app.analytics.events

import core.CoreComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

class EventTrackerImpl() : EventTracker {

    private val eventFlow = MutableSharedFlow<BaseEvent>(
        replay = 100
    )

    init {
        CoreComponent.initialize()
    }

    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val jobs = mutableListOf<Job>()

    override fun trackEvent(event: BaseEvent) {
        // Each event is emitted from its own coroutine, so events may arrive out of call order.
        scope.launch {
            eventFlow.emit(event)
        }
    }

    override fun collectEvents(
        type: KClass<out BaseEvent>,
        collector: suspend (BaseEvent) -> Unit
    ): Job = scope.launch {
        eventFlow
            .filterIsInstance(type)
            .collect(collector)
    }.also { job ->
        synchronized(jobs) {
            jobs.add(job)
        }
    }

}
