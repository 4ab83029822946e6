package app.taskexecutors

import app.components.InstanceFactory
import app.container.DependencyContainer
import app.continuations.ResultContinuation
import app.events.CallbackEvent
import app.events.EventCallback
import app.extractorimpl.ConfiguredExtractor
import app.extractorimpl.MediaEntry
import app.extractors.ExtractorProvider
import app.extractors.StreamExtractor
import app.functions.InputFunction
import app.mapping.ValueMapper
import app.messaging.MessagingEventExtension
import app.objects.ObjectFactory
import app.objects.SortedLinkedMap
import app.parsers.ParserFactory
import app.tasks.TaskContinuation
import app.transforms.PayloadTransformer
import app.valueconsumers.ValueConsumer
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.messaging.n_2

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.ScheduledExecutorService

/**
 * One class serves many interfaces, and `kind` picks the behaviour in each method. A kind that a
 * method doesn't name falls to that method's else branch.
 */
class MultiTypeFactory(val kind: Int) : ListenerNotification, ObjectFactory,
        InstanceFactory, TaskContinuation, PayloadTransformer, ValueConsumer, EventCallback, ValueMapper,
        ResultContinuation, ExtractorProvider, InputFunction {

    /**
     * Kind 0 passes the source on, kind 1 signals pause, and every other kind signals resume. The
     * reverse flag is never read.
     */
    override fun notifyListener(listener: StateListener, source: StateSource, reverse: Boolean) {
        when (kind) {
            0 -> listener.notifySource(source)
            1 -> listener.notifyPaused()
            else -> listener.notifyResumed()
        }
    }

    override fun apply(obj: Any): Any {
        return when (kind) {
            // Kind 23 serializes the event to bytes. Any other kind only casts the input, so an
            // input of another type throws ClassCastException.
            23 -> {
                val event = obj as MessagingEventExtension
                val encoder = n_2.a
                val stream = ByteArrayOutputStream()
                try {
                    encoder.encode(event, stream)
                } catch (e: IOException) {
                }
                stream.toByteArray()
            }
            else -> obj as MediaEntry
        }
    }

    override fun onEvent(event: CallbackEvent) = Unit

    override fun consume(value: Any) = Unit

    override fun extractors(): Array<StreamExtractor> {
        return arrayOf<StreamExtractor>(
            ConfiguredExtractor(ParserFactory.STANDARD, 16))
    }

    /**
     * Kinds 3 to 10 each give one empty collection type. Any other kind gives a TreeMap with no
     * comparator, so its keys must be Comparable.
     */
    override fun construct(): Any {
        return when (kind) {
            3 -> LinkedHashMap<Any, Any>()
            4 -> SortedLinkedMap<Any, Any>(true)
            5 -> TreeSet<Any>()
            6 -> LinkedHashSet<Any>()
            7 -> ArrayDeque<Any>()
            8 -> ArrayList<Any>()
            9 -> ConcurrentSkipListMap<Any, Any>()
            10 -> ConcurrentHashMap<Any, Any>()
            else -> TreeMap<Any, Any>()
        }
    }

    override fun create(container: DependencyContainer): Any {
        // The cast throws at runtime if the registered executor is not a ScheduledExecutorService.
        return ExecutorsRegistrar.a.get() as ScheduledExecutorService
    }

    /**
     * The task is never read. Kind 20 gives 403, and every other kind gives -1.
     */
    override fun then(task: Task<*>): Any {
        return when (kind) {
            20 -> 403
            else -> -1
        }
    }
}
