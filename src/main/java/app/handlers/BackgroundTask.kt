package app.handlers

import adapters.ValueHolder
import android.content.ComponentName
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.util.Log
import android.view.Menu
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.lifecycle.J_2
import androidx.viewpager.widget.ViewPager
import androidx.work.Worker
import anim.LottieUserAction
import app.ui.support.ComposeUtils
import appcompat.ToolbarMenuHost
import autoscroll.AutoScroller
import billing.BillingConnection
import billing.BillingResults
import billing.ControllerHandle
import cleanup.ReferenceCleaner
import com.bumptech.glide.l
import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.cyriro.android.R
import com.cyriro.android.takequiz.MockExamScoringFragment
import com.cyriro.android.takequiz.postquizanimation.PostQuizAnimationFragment
import drag.DragHelper
import extractor.ExtractorHandle
import logging.TaskLog
import measurement.AppMetadataTask
import measurement.BackgroundedTask
import measurement.ConnectionHolder
import measurement.FrontendTask
import measurement.MeasurementContext
import measurement.MeasurementFlags
import measurement.MeasurementServiceClient
import measurement.MeasurementServiceConnection
import measurement.MeasurementStore
import measurement.ServiceClientTask
import measurement.SessionTracker
import measurement.TimeoutTask
import measurement.UploadCache
import measurement.UploadController
import measurement.UploadControllerParams
import measurement.UploadQueue
import measurement.UploadSettings
import measurement.UploadStatus
import measurement.UploadTracker
import media.ProgressiveMediaPeriod
import menus.OptionsMenuBuilder
import persistence.TableInvalidationTracker
import persistence.TableObserver
import refresh.PendingUpdater
import refs.TrackedReference
import rpc.RpcCall
import sheet.SettleTracker
import sqlite.SimpleQuery
import tasks.TaskExecutor
import ui.AnimationHost
import ui.DrawerListHost
import wakelock.WakeLockHandle
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * Runs one of many jobs chosen by kind. target is cast to the type that kind expects, so a
 * mismatched pair throws ClassCastException when run.
 */
class BackgroundTask constructor(val kind: Int, val target: Any) : Runnable {
    /**
     * Pairs the controller with kind 23, which sets up its upload components.
     */
    constructor(controller: UploadController, params: UploadControllerParams) : this(23, target = controller)

    /**
     * Pairs the handle with kind 19, which resumes uploads on its controller.
     */
    constructor(handle: ControllerHandle, flag: Boolean) : this(19, target = handle)

    // Collects the ids of invalidated tables and resets their flags
    fun queryInvalidatedTableIds(): Set<Int> {
        return buildSet {
            // Only flagged rows are read; column 0 holds the table id.
            val cursor = (target as TableInvalidationTracker).database.query(
                SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 0)
            )
            // The cursor is closed even if reading a row throws.
            try {
                while (cursor.moveToNext()) {
                    val tableId = cursor.getInt(0)
                    add(tableId)
                }
            } finally {
                cursor.close()
            }
        }.also {
            // The reset statement runs only when something was found, so an idle check writes
            // nothing. Kind 3 calls this inside a transaction so the read and the reset commit
            // together.
            if (it.isNotEmpty()) {
                checkNotNull((target as TableInvalidationTracker).cleanupStatement)
                val statement = (target as TableInvalidationTracker).cleanupStatement
                requireNotNull(statement)
                statement.executeUpdateDelete()
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val frg = target as MockExamScoringFragment
                frg.shouldNavigateOnResume = true
                val navController = ComposeUtils.findNavController(frg)
                navController.navigate(
                    R.id.actionScoringFragmentToMockExamMainFragment,
                    frg.arguments,
                    null
                )
            }
            1 -> {
                val frg = target as PostQuizAnimationFragment
                PostQuizAnimationFragment.navigateToNext(frg)
            }
            2 -> {
                val mediaPeriodHolder = target as ProgressiveMediaPeriod
                val samplePipelines = mediaPeriodHolder.sampleQueues
                for (sampleQueue in samplePipelines) {
                    // Each queue is reset, and its DRM session is released and then nulled so the
                    // same session is never released twice.
                    sampleQueue.reset(true)
                    val drmSession = sampleQueue.drmSession
                    if (drmSession != null) {
                        drmSession.release(sampleQueue.drmEventDispatcher)
                        sampleQueue.drmSession = null
                        sampleQueue.format = null
                    }
                }
                val player = mediaPeriodHolder.extractorAdapter

                // The extractor is released once and cleared; the input is dropped whether or not
                // an extractor was present.
                val dataSource = player.extractor as ExtractorHandle?
                if (dataSource != null) {
                    dataSource.release()
                    player.extractor = null
                }

                player.extractorInput = null
            }
            3 -> {
                // The close lock's read side is held for the whole check so the database cannot
                // close mid-query. Every early return still unlocks in finally.
                val readLock = (target as TableInvalidationTracker).database.closeLock.readLock()
                readLock.lock()
                val invalidatedTables = try {
                    if (!(target as TableInvalidationTracker).ensureInitialized()) return
                    // compareAndSet clears the pending flag atomically, so of several concurrent
                    // runs only one goes on to query.
                    if ((target as TableInvalidationTracker).pendingRefresh.compareAndSet(true, false)) {
                        // Nothing is read while a transaction is already open on the writable
                        // database.
                        if ((target as TableInvalidationTracker).database.openHelper().writableDatabase().inTransaction()) {
                            return
                        }
                        val db = (target as TableInvalidationTracker).database.openHelper().writableDatabase()
                        db.beginTransaction()
                        try {
                            // The transaction is marked successful only after the read and the
                            // reset both finish; an exception rolls both back.
                            queryInvalidatedTableIds()
                                .also { db.setTransactionSuccessful() }
                        } finally {
                            db.endTransaction()
                        }
                    } else {
                        return
                    }
                } catch (e: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    setOf<Int>()
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    setOf<Int>()
                } finally {
                    readLock.unlock()
                }
                if (invalidatedTables.isNotEmpty()) {
                    val tracker = target as TableInvalidationTracker
                    // Iteration holds the map's lock so observers cannot be added or removed
                    // mid-loop. Notification happens after the read lock is released.
                    synchronized(tracker.observerMap) {
                        tracker.observerMap.iterator().forEach { (_, currentObserver) ->
                            (currentObserver as TableObserver).notifyInvalidated(invalidatedTables)
                        }
                    }
                }
            }
            4 -> {
                val host = target as AnimationHost
                host.animationView.setAnimation(2131951618)
                val view = host.animationView
                view.L.add(LottieUserAction.PLAY_OPTION)
                view.F.k()
            }
            5 -> {
                (target as TextInputLayout).D.H.apply {
                    performClick()
                    jumpDrawablesToCurrentState()
                }
            }
            6 -> {
                val runner = target as TaskExecutor
                // Drains tasks until nextTask returns null; each fetch is made under the runner's
                // lock.
                while (true) {
                    val task = synchronized(runner) {
                        runner.nextTask()
                    } ?: break
                    val queue = task.queue!!
                    // Checked once per task; t stays -1 unless FINE logging is on.
                    val loggable = TaskExecutor.logger.isLoggable(Level.FINE)
                    var t = -1L
                    if (loggable) {
                        t = System.nanoTime()
                        TaskLog.log(task, queue, "starting")
                    }
                    try {
                        TaskExecutor.runTask(runner, task)
                    } catch (e: Throwable) {
                        try {
                            // Keep the worker alive by handing the loop to a fresh thread
                            (runner.backend.executor as ThreadPoolExecutor).execute(this)
                            // Rethrowing ends this thread's loop; the copy submitted to the pool
                            // continues with the remaining tasks.
                            throw e
                        } finally {
                            if (loggable) {
                                TaskLog.log(
                                    task,
                                    queue,
                                    "failed a run in ${TaskLog.formatDuration(System.nanoTime() - t)}"
                                )
                            }
                        }
                    }
                    if (loggable) {
                        TaskLog.log(task, queue, "finished run in ${TaskLog.formatDuration(System.nanoTime() - t)}")
                    }
                }
            }
            7 -> {
                val scrollHelper = target as AutoScroller
                if (scrollHelper.isAnimating) {
                    // Restarts timing: start and last-delta times become now, and a stopTime of -1
                    // means no stop has been requested.
                    if (scrollHelper.needsReset) {
                        scrollHelper.needsReset = false
                        val animationTime = AnimationUtils.currentAnimationTimeMillis()
                        val scroller = scrollHelper.scroller
                        scroller.startTime = animationTime
                        scroller.stopTime = -1L
                        scroller.deltaTime = animationTime
                        scroller.stopValue = 0.5f
                    }
                    // Stops once the ramp-down period after stopTime has passed, or when
                    // shouldAnimate() returns false.
                    if (!(scrollHelper.scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() >
                                scrollHelper.scroller.stopTime + scrollHelper.scroller.effectiveRampDown)
                        && scrollHelper.shouldAnimate()
                    ) {
                        val blw = scrollHelper.needsCancel
                        val rlw = scrollHelper.targetView
                        // A single synthetic ACTION_CANCEL is sent so the target view ends the
                        // touch gesture it is handling.
                        if (blw) {
                            scrollHelper.needsCancel = false
                            val now = SystemClock.uptimeMillis()
                            val cancelEvent = MotionEvent.obtain(now, now,
                                MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                            rlw.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }
                        val t = scrollHelper.scroller
                        // A deltaTime of 0 means the scroller was never started.
                        if (t.deltaTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val x = t.getValueAt(currentTime)
                        val deltaTime = (currentTime - t.deltaTime)
                        t.deltaTime = currentTime
                        // The factor -4x²+4x = 4x(1-x) is 0 at x=0 and at x=1, and peaks at 1 when
                        // x=0.5. Example: x=0.5, 16 ms elapsed, velocity 2 gives 16*1*2 = 32.
                        val delta = deltaTime * (-4 * x * x + 4 * x) * t.targetVelocityY
                        // toInt() truncates toward zero, so fractional deltas are dropped.
                        val toScrollFiltered = delta.toInt()
                        scrollHelper.listView.scrollListBy(toScrollFiltered)
                        // Reposts itself for the next frame until the stop condition above is met.
                        rlw.postOnAnimation(this)
                    } else {
                        scrollHelper.isAnimating = false
                    }
                }
            }
            8 -> {
                val wxr = target as BillingConnection
                val b = wxr.client
                // Connection state is reset before the timeout result is logged and delivered.
                b.setConnectionState(0)
                val result = BillingResults.SERVICE_TIMEOUT
                b.logResult(24, 6, result)
                wxr.deliverResult(result)
            }
            9 -> {
                val timeoutException = IOException("TIMEOUT")
                // trySetException succeeds only if the call has not already completed, so the
                // warning is logged at most once.
                if ((target as RpcCall).trySetException(timeoutException)) {
                    Log.w("Rpc", "No response")
                }
            }
            10 -> {
                val viewPager = target as ViewPager
                viewPager.setScrollState(ViewPager.SCROLL_STATE_IDLE)
                viewPager.p()
            }
            11 -> (target as DragHelper).setDragState(0)
            12 -> {
                val v = target as PendingUpdater
                v.isPending = false
                v.update()
            }
            13 -> (target as Ref.BooleanRef).element = true
            14 -> {
                val w = target as Worker

                // Any Throwable is caught so that a failure goes to w.B.l instead of escaping the
                // thread.
                try {
                    val result = w.a()
                    w.B.k(result)
                } catch (throwable: Throwable) {
                    w.B.l(throwable)
                }
            }
            15 -> {
                val j = target as J_2<*>
                val newValue: Any?
                synchronized(j.a) {
                    newValue = j.f
                    j.f = J_2.k
                }
                @Suppress("UNCHECKED_CAST")
                (j as J_2<Any?>).d(newValue)
            }
            16 -> {
                val clearRef = target as ReferenceCleaner
                while (true) {
                    try {
                        // remove() blocks until a reference is enqueued; this loop never exits.
                        val ref = (clearRef.referenceQueue as ReferenceQueue<*>).remove() as TrackedReference
                        clearRef.cleanupReference(ref)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            17 -> {
                (target as l).D.c(target as l)
            }
            18 -> {
                val adapter = target as DrawerListHost
                val drawerStartY = adapter.recyclerView.scrollY
                adapter.recyclerView.apply {
                    // Bottom of the last child, or 0 when the list is empty. Example: bottom 900
                    // with scrollY 300 gives 600. max clamps a negative result to 0.
                    val lastTabBottomY = getChildAt(childCount - 1)?.bottom ?: 0
                    val extraPaddingToScroll = lastTabBottomY - drawerStartY
                    j0(0, max(0, extraPaddingToScroll), false)
                }
            }
            19 -> {
                ((target as ControllerHandle).controller as UploadController).resumeUploads()
            }
            20 -> {
                val gmaCtx = (target as MeasurementServiceConnection).client
                val context = (gmaCtx.host as MeasurementContext).appContext
                val component =
                    ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService")
                MeasurementServiceClient.handleServiceDisconnected(gmaCtx, component)
            }
            21 -> {
                val client = ((target as ConnectionHolder).connection as MeasurementServiceConnection).client
                val scheduler = (client.host as MeasurementContext).scheduler
                MeasurementContext.requireRunning(scheduler)
                scheduler.runOnWorker(ServiceClientTask(client, 2))
            }
            22 -> {
                val k = target as BackgroundedTask
                val gmaCtx = k.owner.tracker as SessionTracker
                // The persisted background flag is written before the in-memory one.
                gmaCtx.checkOnWorkerThread()
                val host = gmaCtx.host as MeasurementContext
                val log = host.log
                MeasurementContext.requireRunning(log)
                log.info.log("Application going to the background")
                val prefs = host.prefs
                MeasurementContext.requireInitialized(prefs)
                prefs.appBackgrounded.set(true)
                gmaCtx.checkOnWorkerThread()
                gmaCtx.isBackgrounded = true
                val f = host.config
                // Only outside the service side is the session timer updated and its timeout
                // cancelled.
                if (!f.isServiceSide()) {
                    val sessionTimer = gmaCtx.sessionTimer
                    sessionTimer.update(false, false, k.eventTime)
                    (sessionTimer.timeoutTask as TimeoutTask).cancel()
                }
                val backgroundLog = host.log
                MeasurementContext.requireRunning(backgroundLog)
                backgroundLog.debug.logWithValue(k.timestampMillis, "Application backgrounded at: timestamp_millis")
                val frontend = host.frontend
                MeasurementContext.requireActive(frontend)
                frontend.checkOnWorkerThread()
                frontend.checkInitialized()
                val frontendHost = frontend.host as MeasurementContext
                val client = frontendHost.serviceClient()
                client.checkOnWorkerThread()
                client.checkInitialized()
                // A connected service older than version 242600 gets no app metadata here
                var sendAppMetadata = true
                if (client.isServiceConnected()) {
                    val clientUtils = (client.host as MeasurementContext).utils
                    MeasurementContext.requireInitialized(clientUtils)
                    if (clientUtils.gmsVersion() < 242600) {
                        sendAppMetadata = false
                    }
                }
                if (sendAppMetadata) {
                    val metadataClient = frontendHost.serviceClient()
                    metadataClient.checkOnWorkerThread()
                    metadataClient.checkInitialized()
                    val appMetadata = metadataClient.getAppMetadata(true)
                    metadataClient.runWhenConnected(AppMetadataTask(metadataClient, appMetadata, 2))
                }
                if (f.isFlagEnabled(null, MeasurementFlags.SGTM_BATCH_UPLOAD)) {
                    val utils = host.utils
                    MeasurementContext.requireInitialized(utils)
                    val context = host.appContext
                    // The delay is 1000 ms when the package matches the server-tagging setting;
                    // otherwise it comes from the minimum-latency flag.
                    val delay = if (utils.matchesSetting(context.packageName, f.serverTaggingSetting)) {
                        1000L
                    } else {
                        f.getLongFlag(context.packageName, MeasurementFlags.SGTM_UPLOAD_MIN_LATENCY)
                    }
                    MeasurementContext.requireRunning(backgroundLog)
                    backgroundLog.verbose.logWithValue(delay, "[sgtm] Scheduling batch upload with minimum latency in millis")
                    MeasurementContext.requireCreated(host.batchUploader)
                    host.batchUploader.scheduleUpload(delay)
                }
            }
            23 -> with(target as UploadController) {
                // Setup must run on the worker thread. Components are created and initialized
                // before the handle.
                scheduler().checkOnWorkerThread()

                uploadTracker = UploadTracker(this)
                store = MeasurementStore(this).apply { initialize() }
                settings().environment = Preconditions.checkNotNull(environment)
                uploadSettings = UploadSettings(this).apply { initialize() }
                uploadCache = UploadCache(this).apply { initialize() }
                uploadStatus = UploadStatus(this, 1).apply { initialize() }
                uploadQueue = UploadQueue(this).apply { initialize() }
                handle = ControllerHandle(this)
                // A mismatch is only logged; the controller is still marked initialized below.
                if (this.initializedComponents != this.expectedComponents) {
                    log().error.logWithValues(this.initializedComponents, this.expectedComponents,
                        "Not all upload components initialized"
                    )
                }
                isInitialized.set(true)
                this.log().verbose.log("UploadController is now fully initialized")

                scheduler().checkOnWorkerThread()
                UploadController.requireComponent(store)
                store.prepare()
                store.also { db ->
                    UploadController.requireComponent(db)
                    db.checkOnWorkerThread()
                    db.checkInitialized()
                    if (db.isDatabaseAvailable()) {
                        // A max age of 0 turns off stale trigger-URI deletion.
                        val enableTriggerUriDeleteTask = MeasurementFlags.TRIGGER_URI_MAX_AGE.get(null) as Long
                        if (enableTriggerUriDeleteTask != 0L) {
                            val database = db.getDatabase()
                            val dbHost = db.host as MeasurementContext
                            val now = dbHost.clock.currentTimeMillis().toString()
                            val maxDeleteInterval = MeasurementFlags.TRIGGER_URI_MAX_AGE.get(null)
                            val rowsDeleted = database.delete(
                                "trigger_uris",
                                "abs(timestamp_millis - ?) > cast(? as integer)",
                                arrayOf(now, maxDeleteInterval.toString())
                            )
                            if (rowsDeleted > 0) {
                                val dbLog = dbHost.log
                                MeasurementContext.requireRunning(dbLog)
                                dbLog.verbose.logWithValue(rowsDeleted, "Deleted stale trigger uris. rowsDeleted")
                            }
                        }
                    }
                }

                // First run time is recorded only once and never overwritten.
                if (uploadSettings.firstRunTime.get() == 0L) {
                    uploadSettings.firstRunTime.put(clock().currentTimeMillis())
                }

                // Uploads resume only after every component and the store are ready.
                resumeUploads()
            }
            24 -> {
                val host = target as MeasurementContext
                val utils = host.utils
                MeasurementContext.requireInitialized(utils)
                utils.checkOnWorkerThread()
                // Only an eligibility of exactly 1 proceeds; any pending operation is stopped
                // before the new thread starts.
                if (utils.triggerEligibility() == 1L) {
                    val frontend = host.frontend
                    MeasurementContext.requireActive(frontend)
                    frontend.checkOnWorkerThread()
                    frontend.pendingOperation?.stop()
                    MeasurementContext.requireActive(frontend)
                    Thread(FrontendTask(frontend, 3)).start()
                } else {
                    val log = host.log
                    MeasurementContext.requireRunning(log)
                    log.warning.log("registerTrigger called but app not eligible")
                }
            }
            25 -> {
                val host = (target as ValueHolder).value as MeasurementContext
                MeasurementContext.requireCreated(host.batchUploader)
                val syncDelay = host.batchUploader
                // Uses the UPLOAD_DELAY flag as the upload delay.
                syncDelay.scheduleUpload(MeasurementFlags.UPLOAD_DELAY.get(null) as Long)
            }
            26 -> {
                val wakeLock = target as WakeLockHandle
                // If the lock is still held after releaseHeld(), the count is forced to 1 so that
                // one more release drops it.
                synchronized(wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e(
                            "WakeLock",
                            wakeLock.tag.toString() + " ** IS FORCE-RELEASED ON TIMEOUT **"
                        )
                        wakeLock.releaseHeld()
                        if (wakeLock.isHeld()) {
                            wakeLock.acquireCount = 1
                            wakeLock.releaseOnce()
                        }
                    }
                }
            }
            27 -> {
                val toolbarHost = target as ToolbarMenuHost
                val mWindowCallback = toolbarHost.windowCallback

                val menu: Menu = toolbarHost.obtainMenu()
                val cannotRecurse: OptionsMenuBuilder? = if (menu is OptionsMenuBuilder) {
                    menu
                } else {
                    null
                }

                if (cannotRecurse != null) {
                    // Item-change dispatch pauses while the menu is rebuilt, and finally restores
                    // it even if a callback throws.
                    cannotRecurse.stopDispatchingItemsChanged()
                }
                try {
                    menu.clear()
                    // If either callback declines, the menu is cleared so a partly built menu is
                    // never shown.
                    if (!mWindowCallback.onCreatePanelMenu(0, menu) ||
                        !mWindowCallback.onPreparePanel(0, null, menu)
                    ) {
                        menu.clear()
                    }
                } finally {
                    if (cannotRecurse != null) {
                        cannotRecurse.startDispatchingItemsChanged()
                    }
                }
            }
            else -> {
                val e = target as SettleTracker
                // Cleared first so this task can be posted again.
                e.isPosted = false
                val bsBehavior = e.behavior as BottomSheetBehavior<*>
                val vd = bsBehavior.M
                // Settling continues toward targetState while M still reports progress; once it
                // stops and L is still STATE_SETTLING, targetState is passed to K.
                if (vd != null && vd.continueSettling()) {
                    e.settleTo(e.targetState)
                } else if (bsBehavior.L == BottomSheetBehavior.STATE_SETTLING) {
                    bsBehavior.K(e.targetState)
                }
            }
        }
    }

}
