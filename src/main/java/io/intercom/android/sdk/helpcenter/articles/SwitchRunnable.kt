/*
 * Bundles unrelated small jobs into one Runnable, so one class can be handed to an executor or
 * handler for each of them. The kind given at construction picks one branch of run; target and
 * payload are cast to the types that branch expects, so a mismatched pair fails with a
 * ClassCastException when run. Kinds 0 to 15 have their own branches, and any other kind treats
 * the pair as a player's internal part and a queued message. Branches hand work to other objects
 * (futures, stores, queues, players) and mostly take locks only around their own shared fields.
 */
package io.intercom.android.sdk.helpcenter.articles

import android.graphics.Bitmap
import android.util.Log
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.recyclerview.widget.E_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import collection.ItemStore
import common.KeysHolder
import common.TransportWrapper
import crash.CrashController
import crash.CrashCore
import crash.CrashHandler
import events.EventSink
import executor.TaskQueue
import foreground.ForegroundTask
import futures.CancelledState
import futures.ResultFuture
import image.BitmapTarget
import io.intercom.android.sdk.databinding.IntercomFragmentHelpCenterArticleBinding
import io.intercom.android.sdk.overlay.OverlayPresenter
import listener.TypeListener
import app.work.WorkerTags
import media.MediaTimeline
import media.TimelinePeriod
import metadata.ButtonListenerFactory
import app.analytics.event.EventMetadata
import payloads.EventValue
import player.PlaybackState
import player.PlayerImpl
import player.PlayerInternal
import player.QueuedMessage
import player.SourceHolder
import player.SourceListTimeline
import priority.SendPriority
import report.ReportQueue
import results.RetryResult
import runtime.SendContext
import runtime.SendRuntime
import session.SessionStore
import shared.PendingFuture
import shared.SparseArrays
import source.PeriodId
import util.Diagnostics
import util.TypeObserver
import workers.CrashWorkers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicMarkableReference

/** Runs one of several small tasks, picked by [kind], on [target] with [payload]. */
class SwitchRunnable(val kind: Int, val target: Any?, val payload: Any?): Runnable {

    /**
     * Wraps a crash core and a throwable as kind 8, which records the throwable as a non-fatal
     * event.
     */
    constructor(core: CrashCore, error: Throwable) : this(8, core, error)

    override fun run() {
        when (kind) {
            0 -> `ArticleFragment$renderContent$1$2`.a(target as IntercomFragmentHelpCenterArticleBinding, payload as `ArticleFragment$renderContent$1$2`)
            1 -> OverlayPresenter.f(target as OverlayPresenter, payload as View)
            2 -> OverlayPresenter.d(target as OverlayPresenter, payload as ViewGroup)
            3 -> {
                val task: Runnable = payload as Runnable
                val target2: TaskQueue = target as TaskQueue
                // The finally block calls scheduleNext even if the task throws, so the queue still
                // moves on to its next entry.
                try {
                    task.run()
                } finally {
                    target2.scheduleNext()
                }
            }
            4 -> {
                val target3: ForegroundTask = target as ForegroundTask
                val payload2: ResultFuture = payload as ResultFuture
                // The payload future follows the worker's foreground-info future unless the task's
                // own future is already cancelled. In that case the payload is cancelled too, with
                // the interrupt flag set to true.
                if (target3.future.value !is CancelledState) {
                    payload2.setFuture(target3.worker.getForegroundInfoAsync())
                } else {
                    payload2.cancel(true)
                }
            }
            5 -> (target as CrashController).updateSession(payload as String, false)
            6 -> {
                val target4 = target as CrashCore
                val message = payload as String
                val store: SessionStore = target4.controller.metadataStore
                // The message is passed through sanitize with a limit of 1024 before it is
                // compared, so the stored value is the sanitized form.
                val buttonListener = ButtonListenerFactory.sanitize(1024, message)
                // Only an id that differs from the stored one is stored and written to disk.
                synchronized(store.userId) {
                    // Returns early when the new id equals the stored reference (both null counts
                    // as equal), so nothing is marked or written.
                    if ((buttonListener == null && (store.userId as AtomicMarkableReference<Any?>).reference == null) || buttonListener == (store.userId as AtomicMarkableReference<Any?>).reference) {
                        return
                    }
                    (store.userId as AtomicMarkableReference<Any?>).set(buttonListener, true)
                }
                (store.workers as CrashWorkers).diskWrite.submit(io.intercom.android.sdk.blocks.views.a_2(4, store))
            }
            7 -> {
                val target5 = target as CrashCore
                val data: HashMap<String, Any> = payload as HashMap<String, Any>
                val keysHolder = target5.controller.metadataStore.customKeys as KeysHolder
                synchronized(keysHolder) {
                    // The incoming entries are merged into the existing key map, not swapped in
                    // for it. The map is then set again as its own reference with the mark set to
                    // true, to flag it as changed.
                    val buttonListenerFactory = keysHolder.keys as AtomicMarkableReference<Any>
                    (buttonListenerFactory.reference as ButtonListenerFactory).putAll(data)
                    val atomicMarkableReference = keysHolder.keys as AtomicMarkableReference<Any>
                    atomicMarkableReference.set(atomicMarkableReference.reference as ButtonListenerFactory, true)
                }
                // Called outside the lock so the write scheduling does not hold the keys monitor.
                keysHolder.scheduleWrite()
            }
            8 -> {
                val controller = (target as CrashCore).controller
                val currentThread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val buttonHolder: CrashHandler? = controller.handler
                // Skips recording while the handler reports it is already handling an exception.
                if (buttonHolder == null || !buttonHolder.handlingException.get()) {
                    // Whole seconds; for example 12_345 ms gives 12.
                    val timestamp = currentTimeMillis / 1000
                    val activeSessionId = controller.currentSessionId()
                    if (activeSessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        val metadata = EventMetadata(activeSessionId, timestamp, emptyMap())
                        val sessionStore: SessionStore = controller.reportStore
                        val logMessage = "Persisting non-fatal event for session ".plus(activeSessionId)
                        // Priority 2 is Log.VERBOSE, so the line is only built into a log call
                        // when verbose logging is on for this tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", logMessage, null)
                        }
                        // Stored under the type "error" with the calling thread and the session
                        // metadata.
                        sessionStore.persistEvent(payload as Throwable, currentThread, "error", metadata, false)
                    }
                }
            }
            9 -> {
                val worker = target as ConstraintTrackingWorker
                val innerFuture = payload as PendingFuture
                // Under the worker's C lock, the D flag decides the result: the worker's future
                // either gets a RetryResult or follows the inner future.
                synchronized(worker.C) {
                    if (worker.D) {
                        val future: ResultFuture = worker.future
                        val tag = WorkerTags.TAG
                        future.set(RetryResult())
                    } else {
                        worker.future.setFuture(innerFuture)
                    }
                }
            }
            10 -> SparseArrays.update(target as ItemStore, payload as LongSparseArray<*>)
            11 -> {
                val target6: ReportQueue = target as ReportQueue
                try {
                    val transport: TransportWrapper = target6.transport
                    val priority = SendPriority.HIGHEST
                    val context = (transport.context as SendContext).withPriority(priority)
                    // Any Exception from the upload is swallowed, so the latch below is counted
                    // down whether the upload worked or threw.
                    SendRuntime.getInstance().uploader.upload(context, 1)
                } catch (unused: Exception) {
                }
                (payload as CountDownLatch).countDown()
            }
            12 -> {
                // Pushes the observer's current type to the listener once; the branch does not
                // subscribe for later changes.
                val type = (target as TypeObserver).currentType()
                (payload as TypeListener).onTypeChanged(type)
            }
            13 -> BitmapTarget.onBitmap(target as BitmapTarget, payload as Bitmap)
            14 -> (target as EventSink).accept(payload as EventValue)
            15 -> {
                // Applies a playback state update once all pending operations are acknowledged.
                val target7: PlayerImpl = target as PlayerImpl
                val emptyTimeline: E_2 = payload as E_2
                // Acks are subtracted first. With 3 pending and b equal to 2, one remains and no
                // state is applied yet. The discontinuity flag and reason are still recorded, so
                // an earlier update's request carries over to the update that brings the count to
                // 0.
                target7.pendingOperationAcks -= emptyTimeline.b
                val pendingOperationAcks: Int = target7.pendingOperationAcks
                if (emptyTimeline.d) {
                    target7.pendingDiscontinuityReason = emptyTimeline.e
                    target7.pendingDiscontinuity = true
                }
                if (pendingOperationAcks == 0) {
                    val emptyTimeline2 = (emptyTimeline.f as PlaybackState).timeline
                    // Going from a non-empty timeline to an empty one clears the masked window
                    // index and position.
                    if (!target7.playbackState.timeline.isEmpty() && emptyTimeline2.isEmpty()) {
                        target7.maskingWindowIndex = -1
                        target7.maskingWindowPositionMs = 0L
                    }
                    if (!emptyTimeline2.isEmpty()) {
                        val list = java.util.Arrays.asList(*(emptyTimeline2 as SourceListTimeline).timelines)
                        // Holders get timelines by position, so the source timeline count must
                        // match the holder count or checkState fails.
                        Diagnostics.checkState(list.size == target7.sourceHolders.size)
                        var index = 0
                        while (index < list.size) {
                            (target7.sourceHolders[index] as SourceHolder).timeline = list[index] as MediaTimeline
                            ++index
                        }
                    }
                    // Stays false, with the position at its initial value, unless a pending
                    // discontinuity finds that the period or start position changed.
                    var mediaPeriodPositionUs: Boolean = false
                    var discontinuityPositionUs: Long = -9223372036854775807L
                    if (target7.pendingDiscontinuity) {
                        val positionChanged: Boolean = (emptyTimeline.f as PlaybackState).periodId != target7.playbackState.periodId || (emptyTimeline.f as PlaybackState).startPositionUs != target7.playbackState.positionUs
                        if (positionChanged) {
                            // For a non-ad period in a non-empty timeline, the period is looked up
                            // into the player's reusable period object and its window offset is
                            // added. For example, a start of 5_000_000 µs with a 1_000_000 µs
                            // offset gives 6_000_000 µs. Otherwise the raw start position is used.
                            if (!emptyTimeline2.isEmpty() && !(emptyTimeline.f as PlaybackState).periodId.isAd()) {
                                val newState = emptyTimeline.f as PlaybackState
                                val periodId: PeriodId = newState.periodId
                                val positionUs = newState.startPositionUs
                                val period: TimelinePeriod = target7.period
                                emptyTimeline2.getPeriodByUid(periodId.periodUid, period)
                                val adjustedPositionUs = positionUs + period.windowOffsetUs
                                mediaPeriodPositionUs = positionChanged
                                discontinuityPositionUs = adjustedPositionUs
                            } else {
                                mediaPeriodPositionUs = positionChanged
                                discontinuityPositionUs = (emptyTimeline.f as PlaybackState).startPositionUs
                            }
                        } else {
                            mediaPeriodPositionUs = positionChanged
                            discontinuityPositionUs = -9223372036854775807L
                        }
                    }
                    // Cleared before updateState so the flag does not carry into the next update;
                    // the reason is passed along unchanged.
                    target7.pendingDiscontinuity = false
                    target7.updateState(emptyTimeline.f as PlaybackState, 1, mediaPeriodPositionUs, target7.pendingDiscontinuityReason, discontinuityPositionUs, -1, false)
                }
            }
            else -> {
                val target8: PlayerInternal = target as PlayerInternal
                val message: QueuedMessage = payload as QueuedMessage
                try {
                    // A message cancelled before it gets here is dropped: it is not handled or marked
                    // processed here. The flag is read under the message's monitor.
                    if (synchronized(message) { message.isCanceled }) return
                    // The inner finally marks the message processed even if the handler throws, so
                    // a thread waiting on it is not left blocked.
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    // Logged here and then rethrown wrapped in a RuntimeException, so the error
                    // reaches the thread that runs this Runnable.
                    Diagnostics.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
        }
    }
}
