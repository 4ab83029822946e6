package app.task

import activity.BackDispatcher
import activity.HostActivity
import analytics.AnalyticsCollector
import analytics.AnalyticsListenerEvent
import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Handler
import android.os.Process
import android.os.StrictMode
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import async.SettableResult
import audio.AudioEventTask
import audio.AudioRenderer
import audio.AudioTrackInfo
import bindings.SubjectsBinding
import app.ui.base.ClickListener
import com.amplitude.android.sessionreplay.SessionReplay
import com.amplitude.android.sessionreplay.config.SessionReplayConfig
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.FirebaseMessaging
import com.cyriro.android.api.common.Subject
import com.cyriro.android.widget.StateSavingMotionLayout
import common.VideoEventDispatcher
import common.WorkId
import components.DeferredProvider
import components.LazySet
import constraints.StateListener
import dispatch.EventDispatcher
import events.AnalyticsTask
import extractor.SeekMap
import extractor.UnseekableSeekMap
import fonts.FontCallback
import futures.CancelledMarker
import futures.PendingResult
import inject.Provider
import inject.ProviderHandler
import io.customer.messaginginapp.gist.data.model.Message
import io.customer.messaginginapp.gist.presentation.GistModalActivity
import kotlin.jvm.internal.Ref
import launch.WorkLauncher
import media.VideoSize
import player.DecoderStats
import player.PlayerComponentListener
import player.VideoSizeEvent
import processing.EventProcessor
import processing.ProcessorInput
import renderer.RendererHost
import scheduling.WorkStopper
import signals.DoneMarker
import source.PeriodId
import source.ProgressivePeriod
import subjects.SubjectsState
import app.questions.SubjectsViewHolder
import surfaces.SurfaceTextureHolder
import tasks.ResultSink
import threads.CallbackFuture
import threads.FutureHolder
import threads.PriorityThreadFactory
import trackers.StateTracker
import work.ExecutionListener
import work.StartStopToken
import views.ViewFinder
import work.WorkProcessor
import work.WorkRunner
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One Runnable type serves many jobs. `kind` selects the branch, and `target` and `payload` are
 * cast to whatever that branch expects, so a wrong pairing fails with ClassCastException at run
 * time. Any `kind` outside 0..28 takes the last branch.
 */
class TaskRunnable(@JvmField val kind: Int,
        @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {

    /**
     * The null check and the add happen under one lock on the set. Code that also locks the set
     * cannot change `values` between them, so a provider is either queued or resolved, never both.
     */
    private fun addToLazySet() {
        val lazySet = target as LazySet
        val provider = payload as Provider
        synchronized(lazySet) {
            // Until the set is resolved, providers are kept to be resolved later.
            if (lazySet.values == null) {
                lazySet.pendingProviders.add(provider)
            } else {
                lazySet.values!!.add(provider.get())
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val tagger = target as ViewTagger
                val views = payload as Array<View>
                // A key of -1 turns that step off. Timestamps are written before clearing, so if
                // both keys are equal the tag ends up null.
                if (tagger.timestampTagKey != -1) {
                    for (view in views) {
                        view.setTag(tagger.timestampTagKey, System.nanoTime())
                    }
                }
                if (tagger.clearTagKey != -1) {
                    for (view in views) {
                        view.setTag(tagger.clearTagKey, null)
                    }
                }
            }

            1 -> {
                val dispatcher = target as EventDispatcher
                val counters = payload as DecoderStats
                // Syncs the counters before they are reported.
                synchronized(counters) {}
                val listener = dispatcher.listener as PlayerComponentListener
                val analytics: AnalyticsCollector = listener.player.analytics
                analytics.sendEvent(
                    analytics.eventTimeFor(analytics.periodTracker.readingPeriod as PeriodId),
                    1013, AnalyticsListenerEvent(0))
            }

            2 -> {
                val trackInfo = payload as AudioTrackInfo
                val dispatcher = ((target as RendererHost).renderer as AudioRenderer).eventDispatcher
                val handler = dispatcher.handler as Handler?
                if (handler != null) {
                    handler.post(AudioEventTask(dispatcher, trackInfo, 2))
                }
            }

            3 -> SessionReplay.g(target as SessionReplay, payload as SessionReplayConfig)

            4 -> SessionReplay.a(target as SessionReplay, payload as List<*>)

            5 -> (target as EventProcessor)
                .process(payload as ProcessorInput, DoneMarker)

            6 -> {
                val period = target as ProgressivePeriod
                val headers = period.icyHeaders
                val seekMap = payload as SeekMap
                // -9223372036854775807L marks an unset time.
                period.seekMap = if (headers == null) seekMap else UnseekableSeekMap(-9223372036854775807L)
                // The duration still comes from the extracted map, even when the stored map is the
                // unseekable one.
                period.durationUs = seekMap.durationUs()
                // A stream of unknown length and duration is treated as live.
                val isLive = !period.lengthKnown && seekMap.durationUs() == -9223372036854775807L
                period.isLive = isLive
                period.dataType = if (isLive) 7 else 1
                // After preparation, a change is reported as refreshed source info. Before it,
                // this result may be what lets preparation finish.
                if (period.prepared) {
                    val durationUs = period.durationUs
                    val seekable = seekMap.isSeekable()
                    val live = period.isLive
                    period.listener.onSourceInfoRefreshed(seekable, live, durationUs)
                } else {
                    period.maybeFinishPrepare()
                }
            }

            7 -> (target as FontCallback).onFontLoaded(payload as Typeface)

            8 -> {
                val dispatcher = target as VideoEventDispatcher
                val player = (dispatcher.listener as PlayerComponentListener).player
                val videoSize = payload as VideoSize
                player.videoSize = videoSize
                player.listeners.sendEvent(25, VideoSizeEvent(videoSize))
            }

            9 -> {
                val dispatcher = target as VideoEventDispatcher
                val counters = payload as DecoderStats
                // Syncs the counters before they are reported.
                synchronized(counters) {}
                val listener = dispatcher.listener as PlayerComponentListener
                val analytics: AnalyticsCollector = listener.player.analytics
                val eventTime = analytics.eventTimeFor(analytics.periodTracker.readingPeriod as PeriodId)
                analytics.sendEvent(eventTime, 1020, AnalyticsTask(eventTime, counters, 23))
            }

            10 -> {
                val holder = target as SurfaceTextureHolder
                // The old texture and surface are released only after every listener has been
                // switched to the new surface, so no player keeps a released output. Both are null
                // on the first call, and the `?.` calls then do nothing.
                val oldTexture = holder.surfaceTexture
                val oldSurface = holder.surface
                val newTexture = payload as SurfaceTexture
                val newSurface = Surface(newTexture)
                holder.surfaceTexture = newTexture
                holder.surface = newSurface
                // A CopyOnWriteArrayList is iterated over a snapshot, so listeners added during
                // this loop are not switched here.
                for (listener in holder.listeners as CopyOnWriteArrayList<PlayerComponentListener>) {
                    listener.player.setVideoOutput(newSurface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }

            11 -> {
                val subjects = (payload as SubjectsState).subjects as List<Subject>
                val holder = target as SubjectsViewHolder
                // Equal lists skip the rebuild, so redelivering the same state does not recreate
                // views.
                if (holder.subjects != subjects) {
                    holder.subjects = subjects
                    val binding: SubjectsBinding = holder.binding
                    val root: View = binding.root as ConstraintLayout
                    val spacing = holder.spacing
                    // Caps each item at half the row minus one gap. For example, a root 1000 px
                    // wide with spacing 16 gives 484.
                    val maxItemWidth = root.width / 2 - spacing
                    val empty = subjects.isEmpty()
                    val container = binding.container as ConstraintLayout
                    container.visibility = if (!empty) View.VISIBLE else View.GONE
                    // Clears the previous flow, header and items, since each rebuild adds them
                    // again.
                    container.removeAllViews()
                    if (!empty) {
                        val flow = Flow(root.context)
                        flow.setHorizontalBias(0.0f)
                        // Packed chain style that wraps onto new lines.
                        flow.setHorizontalStyle(2)
                        flow.setWrapMode(1)
                        flow.setHorizontalGap(spacing)
                        flow.setVerticalGap(spacing)
                        container.addView(flow, -1, -1)
                        val header: TextView = holder.headerView
                        // Flow arranges only views that are children of the same ConstraintLayout,
                        // so each view is added to the container before the flow references it.
                        container.addView(header)
                        flow.addView(header)
                        for (subject in subjects) {
                            val itemView = LayoutInflater.from(container.context).inflate(2131558470, container, false)
                            // `missingId` always names the first lookup that failed. Lookups stop
                            // there and the loop throws with that resource's name, so an item is
                            // added only when all four views exist.
                            var missingId = 2131362899
                            val clickArea = ViewFinder.findChildViewById(2131362899, itemView)
                            if (clickArea != null) {
                                missingId = 2131362900
                                if (ViewFinder.findChildViewById(2131362900, itemView) as ImageView? != null) {
                                    missingId = 2131363060
                                    if (ViewFinder.findChildViewById(2131363060, itemView) as Space? != null) {
                                        missingId = 2131363180
                                        val nameView = ViewFinder.findChildViewById(2131363180, itemView) as TextView?
                                        if (nameView != null) {
                                            val itemLayout = itemView as ConstraintLayout
                                            itemLayout.setMaxWidth(maxItemWidth)
                                            // Flow tracks referenced views by id, so each item
                                            // gets one, taken from the subject's hashCode.
                                            itemLayout.id = subject.hashCode()
                                            nameView.text = subject.name
                                            clickArea.setOnClickListener(ClickListener(6, holder, subject))
                                            clickArea.contentDescription = "${holder.subjectLabel}: $subject"
                                            container.addView(itemLayout)
                                            flow.addView(itemLayout)
                                            continue
                                        }
                                    }
                                }
                            }
                            val resourceName = itemView.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                    }
                }
            }

            12 -> (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)

            13 -> (target as StateSavingMotionLayout).setProgress((payload as Ref.FloatRef).element)

            14 -> {
                val queue = target as androidx.lifecycle.g_2
                val runnable = payload as Runnable
                // A full queue throws rather than silently dropping the runnable.
                if (!queue.d.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                queue.a()
            }

            15 -> {
                val processor = target as WorkProcessor
                val workId = payload as WorkId
                // Listeners are called while `processor.lock` is held, so the list cannot be
                // changed during the loop by code that takes the same lock.
                synchronized(processor.lock) {
                    for (listener in processor.executionListeners as ArrayList<ExecutionListener>) {
                        listener.onExecuted(workId, false)
                    }
                }
            }

            16 -> {
                val runner = target as WorkRunner
                val future = payload as PendingResult
                // A cancelled result also cancels the pending future, interrupting it if it is
                // running.
                if (runner.resultFuture.value is CancelledMarker) {
                    future.cancel(true)
                }
            }

            17 -> ((target as WorkStopper).launcher as WorkLauncher)
                .stopWork(payload as StartStopToken, 3)

            18 -> {
                val args = arrayOfNulls<Any>(1)
                val watcher = target as com.google.android.material.datepicker.d_2
                val textInputLayout = watcher.B
                val context = textInputLayout.context
                val invalidFormat = context.getString(2132018335)
                // Spaces become non-breaking spaces so the format and the example are not split
                // across lines. The error reads as three lines: invalid, expected format, and an
                // example built from today's date.
                val useFormat = String.format(context.getString(2132018337), (payload as String).replace(' ', '\u00a0'))
                val example = context.getString(2132018336)
                val today = Date(com.google.android.material.datepicker.B_2.d().timeInMillis)
                args[0] = watcher.D.format(today).replace(' ', '\u00a0')
                textInputLayout.error = invalidFormat + "\n" + useFormat + "\n" + String.format(example, *args)
                val rangeWatcher = watcher as com.google.android.material.datepicker.y_2
                rangeWatcher.K.getError()
                rangeWatcher.J.a()
            }

            19 -> {
                val resultSink = payload as ResultSink
                val messaging = target as FirebaseMessaging
                // Any Exception goes to the sink instead of escaping the runnable. Errors still
                // propagate.
                try {
                    resultSink.setResult(messaging.a())
                } catch (e: Exception) {
                    resultSink.setException(e)
                }
            }

            20 -> {
                val resultSink = payload as ResultSink
                val source = target as com.google.firebase.messaging.m
                try {
                    resultSink.setResult(source.a())
                } catch (e: Exception) {
                    resultSink.setException(e)
                }
            }

            21 -> (target as HostActivity)
                .addObserverForBackInvoker(payload as BackDispatcher)

            22 -> {
                val deferred = target as DeferredProvider
                val provider = payload as Provider
                // A second provide() is rejected before taking the lock. The handler is swapped
                // out and the delegate set in one locked step.
                if (deferred.delegate !== DeferredProvider.NOT_PROVIDED) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler: ProviderHandler?
                synchronized(deferred) {
                    handler = deferred.handler
                    deferred.handler = null
                    deferred.delegate = provider
                }
                // Called outside the lock. It throws if no handler was registered.
                handler!!.onProvided(provider)
            }

            23 -> addToLazySet()

            24 -> {
                val factory = target as PriorityThreadFactory
                // Priority and StrictMode policy apply to the whole current thread, so they stay
                // in effect for whatever runs on it afterwards.
                Process.setThreadPriority(factory.priority)
                val policy = factory.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (payload as Runnable).run()
            }

            25 -> {
                val callable = target as Callable<*>
                val result: SettableResult = (payload as FutureHolder).future as CallbackFuture
                try {
                    // Failures from the callable complete the future exceptionally, so callers
                    // never wait on a result that will not come.
                    result.set(callable.call())
                } catch (e: Exception) {
                    result.setException(e)
                }
            }

            26 -> (target as Vibrator).vibrate(payload as VibrationEffect)

            27 -> {
                val listeners = target as List<StateListener>
                val tracker = payload as StateTracker
                // `currentState` is read once per listener, so a state change during the loop can
                // reach later listeners only.
                for (listener in listeners) {
                    listener.onStateChanged(tracker.currentState)
                }
            }

            28 -> GistModalActivity.g(target as GistModalActivity, payload as ViewGroup.LayoutParams)

            else -> GistModalActivity.j(target as GistModalActivity, payload as Message)
        }
    }
}
