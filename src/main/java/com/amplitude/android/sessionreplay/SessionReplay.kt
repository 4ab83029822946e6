/*
 * Records an Android app's screens as replay events and hands them to an upload pipeline. Root
 * windows come from Curtains, and each decor view gets pre-draw and global-layout listeners that
 * send a capture action to the debouncer. captureSnapshot walks every pending root view under a
 * per-view time budget and joins the trees under one synthetic root. processSnapshot then runs on
 * a single-thread background executor and emits either a full snapshot or a diff against the
 * previous tree. The instance is its own coroutine scope on the main dispatcher. Construction
 * wires network, remote config, storage and upload loops; start and stop toggle listeners under
 * startMutex, shouldRecord gates every capture, and shutdown tears everything down.
 */
package com.amplitude.android.sessionreplay

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import com.amplitude.SnapshotException
import com.amplitude.android.sessionreplay.config.ConfigManager
import com.amplitude.android.sessionreplay.config.PrivacyConfig
import com.amplitude.android.sessionreplay.config.RemoteConfigServer
import com.amplitude.android.sessionreplay.config.SamplingConfig
import com.amplitude.android.sessionreplay.config.SessionReplayConfig
import com.amplitude.android.sessionreplay.internal.InternalOptions
import com.amplitude.android.sessionreplay.internal.ReflectionUtils
import com.amplitude.sessionreplay.transform.rrweb.RREvent
import com.google.android.gms.internal.measurement.A1_2
import com.google.gson.Gson
import console.ConsoleMessages
import curtains.Curtains
import curtains.OnRootViewsChangedListener
import curtains.TouchEventInterceptor
import curtains.onDecorViewReady
import curtains.phoneWindow
import curtains.touchEventInterceptors
import curtains.windowAttachCount
import diff.DiffResult
import java.lang.ref.WeakReference
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Messages
import network.UnmeteredNetworkCallback
import replay.Debouncer
import replay.DocumentNode
import replay.ImageInfo
import replay.MemoryLevel
import replay.MetaEvent
import replay.MutationAdd
import replay.MutationData
import replay.MutationRemove
import replay.MutationUpdate
import replay.NodeIdGenerator
import replay.Packer
import app.replay.PersistentStorage
import replay.RRNode
import app.replay.ReplayState
import app.replay.ReplayTouchListener
import replay.Sampler
import replay.SessionReplayDispatchers
import replay.SessionReplayLogger
import replay.SessionReplayServer
import app.replay.SnapshotMapper
import replay.StyleNode
import replay.TextNode
import replay.Transformer
import replay.UnmeteredConnectivityChecker
import replay.UnmeteredNetworkListener
import app.replay.UploadCounter
import replay.UploadKind
import replay.UploadPipeline
import replay.UploadRequest
import replay.ViewCache
import app.replay.ViewListeners
import replay.ViewNode
import app.replay.ViewTracker
import app.replay.ViewTreeCounter
import replay.WebViewOwner
import zone.ServerZone

/**
 * deviceId and sessionId form the replay ID and sampleRate seeds the Sampler and the in-memory
 * config. A null bandwidthLimitBytes becomes 10,000,000. storageLimitMB becomes bytes with a
 * floor, so the default 100 gives 100,000,000 while 50 gives 50,000,000, raised to 94,371,840.
 * With autoStart left true, construction ends by calling start.
 */
open class SessionReplay(
    val apiKey: String,
    val context: Context,
    deviceId: String,
    sessionId: Long,
    optOut: Boolean = false,
    sampleRate: Number = 0.0,
    logger: Messages? = ConsoleMessages(),
    enableRemoteConfig: Boolean = true,
    var serverZone: ServerZone = ServerZone.US,
    private var serverUrl: String? = null,
    bandwidthLimitBytes: Int? = null,
    storageLimitMB: Int? = null,
    val internalOptions: InternalOptions = InternalOptions(),
    privacyConfig: PrivacyConfig = PrivacyConfig(),
    val library: String = "$Library/$Version",
    private val autoStart: Boolean = true,
) : Application.ActivityLifecycleCallbacks,
    ComponentCallbacks2,
    CoroutineScope {
    /**
     * block, mask and unmask assign a marker string to View.tag, so any tag the app had already
     * set on that view is replaced.
     */
    companion object {
        const val DEBOUNCER_DELAY_MS: Long = 100
        const val Version: String = "0.20.6"
        const val Library: String = "session-replay-android"
        const val SR_ROOT = "sr_root"

        fun block(view: View) {
            view.tag = "amp-block"
        }

        fun mask(view: View) {
            view.tag = "amp-mask"
        }

        fun unmask(view: View) {
            view.tag = "amp-unmask"
        }
    }

    /**
     * Changed only inside start and stop while startMutex is held; while it is false, shouldRecord
     * returns false and nothing is captured or stored.
     */
    var isStarted = false
    /**
     * Set by checkMemory. Once true, only setSessionId re-checks memory and can clear it, because
     * onTrimMemory only checks while it is false.
     */
    private var lowMemoryMode = false
    /**
     * Both are assigned in attachNetworkListener during bootstrap; stopNetworkListener checks
     * isInitialized before reading the listener.
     */
    private lateinit var unmeteredConnectivityChecker: UnmeteredConnectivityChecker
    private lateinit var unmeteredNetworkListener: UnmeteredNetworkListener

    private var deviceId: String = deviceId
    private var sessionId: Long = sessionId
    var optOut: Boolean = optOut
        internal set
    /**
     * Replaced when remote config supplies a sample rate, together with a rebuilt sampler.
     */
    private var sampleRate: Number = sampleRate
    private var logger: Messages? = logger

    private val sessionReplayDispatchers = SessionReplayDispatchers()
    /**
     * Passed to UploadCounter once at construction, so later changes to this field do not reach
     * the throttler.
     */
    private var bandwidthLimitBytes = bandwidthLimitBytes ?: 10_000_000

    // Never below 90 MiB
    var storageLimitBytes = maxOf(94_371_840L, (storageLimitMB ?: 100) * 1_000_000L)
    /**
     * Set from remote config; when false, shouldRecord returns false and flush does nothing.
     */
    var captureEnabled = true
    /**
     * Image ids whose CSS rule has already been emitted. A full snapshot clears it so the new
     * document carries every rule again, and incremental snapshots then add rules only for ids not
     * yet listed. Both writers run on the background processor.
     */
    private var existingImageIdentifiers: MutableList<String> = mutableListOf()
    /**
     * Format is deviceId/sessionId, for example d1/42. It is recomputed in bootstrap, setDeviceId
     * and setSessionId.
     */
    private var sessionReplayId: String = getSessionReplayId()

    /**
     * Built from the logger passed at construction; setLogger later changes only the logger field,
     * not this wrapper.
     */
    internal val sessionReplayLogger =
        SessionReplayLogger(this.logger)

    /**
     * submitSnapshot sends capture actions into this debouncer's actions channel.
     */
    internal val debouncer = Debouncer(sessionReplay = this, sessionReplayLogger = sessionReplayLogger)
    /**
     * Its privacyConfig is swapped and its entries evicted when the remote mask level changes;
     * entries are also evicted on critical memory pressure.
     */
    private val viewCache: ViewCache = ViewCache(privacyConfig, sessionReplayLogger)
    /**
     * A single worker thread, so queued processSnapshot calls run one at a time and lastSnapshot
     * and existingImageIdentifiers change in capture order.
     */
    private val backgroundProcessor: ScheduledExecutorService by lazy {
        // Tasks submitted after shutdown() are dropped, like requests on the cancelled channel.
        ScheduledThreadPoolExecutor(1, ThreadPoolExecutor.DiscardPolicy())
    }
    /**
     * Given storeEventsForSessionInBackgroundQueue as its sink, so its events pass the same
     * shouldRecord gate and background queue as view snapshots.
     */
    private val webViewManager =
        WebViewOwner(this::storeEventsForSessionInBackgroundQueue, sessionReplayLogger, context)

    internal val gson: Gson = Gson()
    private val prettyGson: Gson = Gson().newBuilder().setPrettyPrinting().create()
    internal val replayState: ReplayState = ReplayState()
    /**
     * Each emitted event takes the next number; a full snapshot takes two, one for its meta event
     * and one for its tree event.
     */
    internal val snapshotSequence: AtomicLong = AtomicLong(0L)
    private val snapshot: SnapshotMapper =
        SnapshotMapper(
            sessionReplayLogger = sessionReplayLogger,
            viewCache = viewCache,
            webViewManager = webViewManager,
        )
    private val packer: Packer = Packer()
    /**
     * Chosen once at construction from internalOptions.pack, so changing that option later has no
     * effect on this function.
     */
    internal val packFn: (RREvent) -> String =
        if (internalOptions.pack) {
            { event -> packer.pack(event) }
        } else {
            { event -> eventToJson(event) }
        }
    /**
     * Rebuilt by onConfigChangedHandler when a remote sample rate arrives; shouldRecord asks it
     * whether the current session id is sampled.
     */
    var sampler = Sampler(sampleRate)
    private val transformer = Transformer()
    internal val storage = PersistentStorage(this, context, sessionReplayLogger)
    /**
     * Its enabled flag follows the network: throttling is on while metered and off while
     * unmetered.
     */
    internal val bandwidthThrottler = UploadCounter(this.bandwidthLimitBytes, storage, sessionReplayLogger)
    /**
     * Started in bootstrap. Each stored event becomes a WRITE request on its request channel, and
     * flush sends a FLUSH request.
     */
    private val uploadPipeline =
        UploadPipeline(
            sessionReplay = this,
            storage = storage,
            sessionReplayDispatchers = sessionReplayDispatchers,
            sessionReplayLogger = sessionReplayLogger,
            bandwidthThrottler = bandwidthThrottler,
        )
    internal val sessionReplayServer = SessionReplayServer(sessionReplayLogger)
    private val remoteConfigServer: RemoteConfigServer =
        RemoteConfigServer(
            serverZone = serverZone,
            sessionReplayLogger = sessionReplayLogger,
        )
    /**
     * Starts from an in-memory config built from the constructor's privacy settings and sample
     * rate, with capture enabled. fetchRemoteConfig is called at bootstrap and on each new session
     * id, and results arrive through onConfigChangedHandler.
     */
    private val configManager: ConfigManager =
        ConfigManager(
            apiKey = apiKey,
            optOut = optOut,
            enabledRemoteConfig = enableRemoteConfig,
            inMemoryOnlyConfig =
                SessionReplayConfig(
                    privacyConfig = privacyConfig,
                    samplingConfig =
                        SamplingConfig(true, sampleRate.toDouble()),
                ),
            remoteConfigServer = remoteConfigServer,
            storage = storage,
            sessionReplayDispatchers = sessionReplayDispatchers,
            sessionReplayLogger = sessionReplayLogger,
        )
    /**
     * The cast throws ClassCastException at construction if context is not the Application. Users
     * of this reference skip their work once it has been cleared.
     */
    private val application: WeakReference<Application> = WeakReference(this.context as Application)
    /**
     * Curtains reports each root view as added or removed; additions attach capture listeners and
     * removals detach them.
     */
    private val onRootViewsChangedListener: OnRootViewsChangedListener =
        OnRootViewsChangedListener { root, isAdded ->
            if (isAdded) {
                rootViewAdded(root)
            } else {
                rootViewRemoved(root)
            }
        }
    private val windowManager: WindowManager by lazy {
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Serializes start and stop so that listeners are attached or detached at most once per state
     * change.
     */
    val startMutex: Mutex = Mutex()

    // One job for the instance, so shutdown() cancels the coroutines that start and stop launched.
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /**
     * Runs after every property initializer above, so bootstrap sees the pipeline, storage and
     * config manager fully built.
     */
    init {
        warmUpReflectionUtils()
        bootstrap()
    }

    /**
     * Decides whether upload throttling starts on, before any network callback has fired.
     */
    private fun attachNetworkListener() {
        // Initialize connectivity checker to determine initial network state
        val checker = UnmeteredConnectivityChecker(context, sessionReplayLogger)
        unmeteredConnectivityChecker = checker

        // On unmetered Wi-Fi the capability check yields true and throttling is off. With no
        // active network, capabilities are null, the value is false, and throttling stays on.
        val initialIsUnmetered =
            if (checker.isSupported) {
                try {
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    if (connectivityManager is ConnectivityManager) {
                        val activeNetwork = connectivityManager.activeNetwork
                        val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
                        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) == true
                    } else {
                        sessionReplayLogger.warn("Service is not an instance of ConnectivityManager. Offline mode is not supported")
                        true // Treat as unmetered for non-ConnectivityManager implementations
                    }
                } catch (error: Throwable) {
                    sessionReplayLogger.error("Error checking network connectivity: ${error.message}")
                    sessionReplayLogger.error(error.stackTraceToString())
                    false // Default to metered on error
                }
            } else {
                false // Connectivity is not checked; treated as metered
            }

        bandwidthThrottler.enabled = !initialIsUnmetered

        unmeteredNetworkListener = UnmeteredNetworkListener(context, sessionReplayLogger).also {
            // This callback fires only after startNetworkListener registers a platform callback
            // for the listener, which happens in attachAllListeners.
            it.onChange = { isUnmetered: Boolean ->
                bandwidthThrottler.enabled = !isUnmetered
            }
        }
    }

    /** Installs the SDK-owned app-level listeners; view-tied listeners are attached per window by [attachToView]. */
    fun attachAllListeners() {
        // Runs in this order: network callback, Curtains listener, existing root views, then app
        // callbacks. Root views that already exist are attached here because they were added
        // before the listener was installed. attachToView skips views that are already observed,
        // so a view reported twice is registered once. An exception skips the remaining steps.
        try {
            startNetworkListener()
            Curtains.onRootViewsChangedListeners += onRootViewsChangedListener
            Curtains.rootViews.forEach { rootViewAdded(view = it) }

            // The activity callbacks are empty, so among the registered callbacks only
            // onTrimMemory does any work.
            application.get()?.registerActivityLifecycleCallbacks(this)

            application.get()?.registerComponentCallbacks(this)
        } catch (t: Throwable) {
            Diagnostics.trackError(t, "startup")
            sessionReplayLogger.warn { "Failed to attach listeners: ${t.message}" }
        }
    }

    /**
     * Called by configManager with the previous and new config. A changed mask level is applied on
     * the background processor, so it cannot interleave with processSnapshot reading viewCache;
     * entries built under the old level are evicted. A null new privacyConfig, or a null
     * sampleRate or captureEnabled, leaves the current value in place.
     */
    fun onConfigChangedHandler(
        oldConfig: SessionReplayConfig,
        newConfig: SessionReplayConfig,
    ) {
        if (newConfig.privacyConfig != null &&
            oldConfig.privacyConfig?.maskLevel != newConfig.privacyConfig.maskLevel
        ) {
            backgroundProcessor.submit {
                viewCache.privacyConfig = newConfig.privacyConfig
                // trimToSize(-1) evicts every cached entry
                viewCache.cache.trimToSize(-1)
            }
        }

        if (newConfig.samplingConfig != null) {
            newConfig.samplingConfig.sampleRate?.let {
                sampleRate = it
                sampler = Sampler(sampleRate)
            }

            newConfig.samplingConfig.captureEnabled?.let {
                captureEnabled = it
            }
        }
    }

    /**
     * On API 30 and above it reads the current window bounds; below that, it reads the display's
     * real size. The result sizes the synthetic root and decides between full and incremental
     * snapshots.
     */
    private fun getScreenDimensions(): Point =
        Point().also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowBounds = windowManager.currentWindowMetrics.bounds
                it.x = windowBounds.width()
                it.y = windowBounds.height()
            } else {
                windowManager.defaultDisplay.getRealSize(it)
            }
        }

    /**
     * Starts tracking a root view subtree: registers pre-draw and global layout listeners that
     * submit snapshots, and a touch event interceptor on the window.
     *
     * No-op if the view is already being observed.
     */
    fun attachToView(
        decorView: View,
        window: Window,
    ) {
        sessionReplayLogger.debug { "Attaching to view $decorView" }

        // New listener objects are created on each call but registered only when the view is not
        // yet observed. Both view listeners return true through onViewUpdatedHandler, so drawing
        // is never cancelled.
        val preDrawListener = ViewTreeObserver.OnPreDrawListener { onViewUpdatedHandler() }
        val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onViewUpdatedHandler() }
        val touchListener = getOnTouchEventListener()
        val listeners = ViewListeners(preDrawListener, globalLayoutListener, touchListener, window)

        // pendingViews is the list captureSnapshot walks; the contains check keeps each decor view
        // in it only once.
        if (!replayState.pendingViews.contains(decorView)) {
            replayState.pendingViews.add(decorView)
        }

        // observedViews keeps the exact listener instances per view so unobserve can remove the
        // same objects later.
        if (!replayState.observedViews.containsKey(decorView)) {
            replayState.observedViews[decorView] = listeners
            decorView.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            window.touchEventInterceptors += touchListener
        }
    }

    /** Loads remote config for this instance, wires up dispatcher jobs, and auto-starts if requested. */
    private fun bootstrap() {
        sessionReplayId = getSessionReplayId()

        // Must run before start, because attachAllListeners reads the lateinit
        // unmeteredNetworkListener.
        attachNetworkListener()

        // Send remote config request
        configManager.fetchRemoteConfig(context, library, ::onConfigChangedHandler)

        // Storage initialization is queued on the dispatchers rather than done during
        // construction.
        sessionReplayDispatchers.dispatch { storage.initialize() }

        // Start the upload pipeline loops.
        uploadPipeline.isRunning = true
        // isRunning is set first so the run loop starts live; a flush is queued and the loop is
        // launched. shutdown later clears isRunning.
        uploadPipeline.dispatchers.dispatch { uploadPipeline.flush() }
        uploadPipeline.dispatchers.scope.launch(uploadPipeline.dispatchers.dispatcher) {
            uploadPipeline.run()
        }

        // With autoStart false, nothing is captured until the caller invokes start.
        if (autoStart) start()
    }

    /**
     * Invoked through the debouncer. It does nothing unless shouldRecord is true, and a capture
     * either covers every pending root view or is dropped and retried.
     */
    fun captureSnapshot() {
        if (shouldRecord()) {
            // This timestamp marks the events and is what processSnapshot measures its 500 ms age
            // limit against.
            val timestamp = System.currentTimeMillis()
            val screenSize = getScreenDimensions()
            val results =
                replayState.pendingViews.filter { A1_2.e(it) }
                    .map { pageView ->
                        val queue = ArrayDeque<ViewTracker>()
                        val startTime = System.currentTimeMillis()
                        var root: ViewNode? = null
                        try {
                            queue.addLast(
                                ViewTracker(
                                    view = pageView,
                                    parentNode = null,
                                ),
                            )
                            // Capture is bounded to 10 ms per root view
                            while (queue.isNotEmpty() &&
                                (System.currentTimeMillis() - startTime) < 10L
                            ) {
                                val newRoot = snapshot.mapNode(queue)
                                if (root == null) root = newRoot
                            }
                            val capturedRoot = root
                            // A tree that is still unfinished after 10 ms, for example one needing
                            // 12 ms, fails with a time-limit error; an empty capture fails as a
                            // null root.
                            if (queue.isNotEmpty() || capturedRoot == null) {
                                Result.failure<ViewNode>(
                                    SnapshotException(
                                        if (queue.isNotEmpty()) "Time limit reached" else "Root node is null",
                                    ),
                                )
                            } else {
                                Result.success(capturedRoot)
                            }
                        } catch (t: Throwable) {
                            Diagnostics.trackError(t, "Snapshot.create")
                            Result.failure<ViewNode>(t)
                        }
                    }

            // One failing root view discards the whole capture and queues a new one through the
            // debouncer instead of sending a partial screen.
            val failure = results.firstOrNull { it.isFailure }
            if (failure != null) {
                val elapsed = System.currentTimeMillis() - timestamp
                sessionReplayLogger.warn {
                    "Snapshot capture failed after ${elapsed}ms: ${failure.exceptionOrNull()?.message}"
                }
                submitSnapshot()
                return
            }

            // Build one synthetic root over all captured trees, each parented to it
            val rrNodes = results.mapNotNull { it.getOrNull() }.onEach { it.parentId = 2 }
            // The synthetic root spans the full screen size and holds every captured tree as a
            // child.
            val extractedRoot =
                ViewNode(
                    2, SR_ROOT, false, null, 0, 0, 0.0f, screenSize.x, screenSize.y, 0, 0, null, null,
                    rrNodes.toMutableList(), false, null, 0.0f, 0.0f,
                )

            val elapsed = System.currentTimeMillis() - timestamp
            val profilerLogger = ViewTreeCounter.logger
            // Profiling totals are collected only when the ViewTreeCounter logger exists and is
            // enabled at that level.
            if (profilerLogger != null && profilerLogger.isEnabled(1)) {
                ViewTreeCounter.totalCaptureMs += elapsed.toFloat()
                ViewTreeCounter.captureCount++
            }
            Diagnostics.trackCaptureMs(elapsed)
            sessionReplayLogger.debug { "Snapshot captured in ${elapsed}ms" }

            // Post-processing runs on the background processor.
            backgroundProcessor.submit {
                // Processing errors are tracked and logged here, since the Future returned by
                // submit is not read.
                try {
                    processSnapshot(extractedRoot, timestamp, screenSize)
                } catch (t: Throwable) {
                    Diagnostics.trackError(t, "submitSnapshot")
                    sessionReplayLogger.error(t) { "Failed to process snapshot: ${t.message}" }
                }
            }
        }
    }

    /**
     * Reads the system low-memory flag. If no ActivityManager is available, the level is UNKNOWN
     * and lowMemoryMode keeps its previous value.
     */
    private fun checkMemory() {
        val context: Context? = application.get()
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val memoryLevel =
            if (manager == null) {
                MemoryLevel.UNKNOWN
            } else {
                val info = ActivityManager.MemoryInfo()
                manager.getMemoryInfo(info)
                if (info.lowMemory) MemoryLevel.LOW else MemoryLevel.OK
            }
        lowMemoryMode =
            when (memoryLevel) {
                MemoryLevel.UNKNOWN -> lowMemoryMode
                MemoryLevel.LOW -> true
                MemoryLevel.OK -> false
            }
    }

    /**
     * Detaches all listeners set up during start.
     * Called during teardown (e.g., when SessionReplay is shut down).
     */
    fun detachAllListeners() {
        // Undoes attachAllListeners: it unregisters the network callback, stops root-view events,
        // unobserves every pending view and removes the app callbacks. An exception skips the
        // remaining steps.
        try {
            stopNetworkListener()

            Curtains.onRootViewsChangedListeners -= onRootViewsChangedListener

            replayState.pendingViews.forEach { replayState.unobserve(it) }

            application.get()?.unregisterComponentCallbacks(this)
            application.get()?.unregisterActivityLifecycleCallbacks(this)
        } catch (t: Throwable) {
            Diagnostics.trackError(t, "detach all listeners")
        }
    }

    /**
     * Stops tracking a root view subtree.
     */
    private fun detachFromView(view: View) {
        // Removes the listeners registered for this view through replayState.
        sessionReplayLogger.debug { "Detaching from view $view" }
        replayState.unobserve(view)
    }

    /**
     * Plain Gson serialization, used by packFn when packing is off and for debug output.
     */
    fun eventToJson(event: RREvent): String = gson.toJson(event)

    private fun fullSnapshot(
        viewNodeTree: ViewNode,
        screenSize: Point,
        timestamp: Long,
    ) {
        // Emits two events: a meta event with the page href and screen size, then the whole tree.
        // Both are stored together under replayState's lock, with the flags that later allow
        // incremental snapshots.
        val messages = sessionReplayLogger.logger
        if (messages != null && sessionReplayLogger.isEnabled(1)) {
            messages.debug("Processing a full snapshot.")
        }

        // The href is built from the app's package name.
        val currentUrl = "android://${context.packageName}"
        val snapshotId = snapshotSequence.incrementAndGet()
        val metaEvent =
            MetaEvent(
                4,
                timestamp,
                mapOf(
                    "href" to currentUrl,
                    "width" to screenSize.x,
                    "height" to screenSize.y,
                ),
                snapshotId,
            )
        sessionReplayLogger.debug { "Meta event: ${eventToJson(metaEvent)}" }

        // Cleared so this document re-emits a CSS rule for every image it contains.
        existingImageIdentifiers.clear()
        val imageNodesInfo = mutableListOf<ImageInfo>()
        val rrNode: RRNode = transformer.toRRNode(viewNodeTree, imageNodesInfo)

        // Repeated image ids produce only one rule; two images sharing an id yield a single rule.
        val cssRules =
            imageNodesInfo.mapNotNull { imageInfo ->
                if (!existingImageIdentifiers.contains(imageInfo.id)) {
                    existingImageIdentifiers.add(imageInfo.id)
                    transformer.imageToCss(imageInfo.image, imageInfo.id)
                } else {
                    null
                }
            }
        val additionalRRNodes = cssRules.joinToString("\n")

        // Wrap the tree in an html document carrying the image styles when transform is enabled
        val updateRRNode: RRNode =
            if (internalOptions.transform) {
                // The style node has the fixed id 1 and the body has id 0. Incremental snapshots
                // add new image rules under parent 1, and adds with no parent fall back to 0.
                val styleNode =
                    StyleNode(1, "style", null, listOf(TextNode(NodeIdGenerator.next(), additionalRRNodes)))
                val headNode = StyleNode(NodeIdGenerator.next(), "head", null, listOf(styleNode))
                val bodyNode = StyleNode(0, "body", null, listOf(rrNode))
                StyleNode(NodeIdGenerator.next(), "html", null, listOf(headNode, bodyNode))
            } else {
                // Without transform, the raw view tree becomes the document child and the joined
                // CSS text is not attached anywhere.
                viewNodeTree
            }

        // The tree event gets its own sequence number after the meta event's.
        val anotherSnapshotId = snapshotSequence.incrementAndGet()
        val incrementalEvent =
            MetaEvent(
                2,
                timestamp,
                mapOf(
                    "node" to DocumentNode(NodeIdGenerator.next(), listOf(updateRRNode)),
                    "initialOffset" to mapOf("left" to 0, "top" to 0),
                ),
                anotherSnapshotId,
            )

        // Pretty logging for readable full snapshot events
        if (internalOptions.logPayloads && internalOptions.pack) {
            // Pretty JSON is printed only when both logPayloads and pack are set, through the
            // logger field.
            logger?.debug(prettyGson.toJson(incrementalEvent))
        }

        // Storing the events and setting fullSnapshotTaken and lastScreenSize happen as one step
        // under replayState's monitor.
        synchronized(replayState) {
            storeEventsForSession(listOf(metaEvent, incrementalEvent), sessionId)
            replayState.fullSnapshotTaken = true
            replayState.lastScreenSize = screenSize
        }
    }

    fun getBackgroundProcessor() = backgroundProcessor

    private fun getOnTouchEventListener(): TouchEventInterceptor = ReplayTouchListener(this)

    fun getServerUrl(serverZone: ServerZone): String {
        // An explicit serverUrl overrides the zone; otherwise the EU zone gets its own endpoint
        // and every other zone the default one.
        serverUrl?.let {
            return it
        }

        return when (serverZone) {
            ServerZone.EU -> "https://api-sr.eu.amplitude.com/sessions/v2/track"
            else -> "https://api-sr.amplitude.com/sessions/v2/track"
        }
    }

    private fun getSessionReplayId(): String = "$deviceId/$sessionId"

    private fun incrementalSnapshot(
        viewNodeTree: ViewNode,
        timestamp: Long,
    ) {
        // processSnapshot calls this only when lastSnapshot is set, so this return guards against
        // a null state.
        val oldRRNode = replayState.lastSnapshot ?: return
        val previousStateList = listOf(oldRRNode)
        val imageNodesInfo = mutableListOf<ImageInfo>()

        val messages = sessionReplayLogger.logger
        if (messages != null && sessionReplayLogger.isEnabled(1)) {
            messages.debug("Processing an incremental snapshot.")
        }

        // Diffs the previous tree against the new one as single-element lists and returns added,
        // removed and updated nodes.
        val (adds, removes, updates) = DiffResult.compare(previousStateList, listOf(viewNodeTree))

        // An empty diff emits no event and uses no sequence number.
        if (adds.isEmpty() && removes.isEmpty() && updates.isEmpty()) {
            val skipMessages = sessionReplayLogger.logger
            if (skipMessages != null && sessionReplayLogger.isEnabled(1)) {
                skipMessages.debug("No changes in incremental snapshot. Skipping.")
            }
            return
        }

        // Added nodes are transformed only when transform is on; a missing parentId becomes 0, the
        // body id in a transformed full snapshot.
        val addMutations =
            adds.map {
                val node: RRNode =
                    if (internalOptions.transform) {
                        transformer.toRRNode(it, imageNodesInfo)
                    } else {
                        it
                    }
                MutationAdd(node, it.parentId ?: 0, it.nextId)
            }

        val removeMutations =
            removes.map {
                MutationRemove(it.nodeId(), it.parentId)
            }

        val updateMutations =
            updates.map { (_, node) ->
                MutationUpdate(node.nodeId(), transformer.attributes(node, imageNodesInfo))
            }

        // Only images not yet seen get a rule, added as a text node under parent 1, the style node
        // of the full snapshot.
        val imageNodesMap =
            imageNodesInfo.mapNotNull { imageInfo ->
                if (!existingImageIdentifiers.contains(imageInfo.id)) {
                    existingImageIdentifiers.add(imageInfo.id)
                    val textId = NodeIdGenerator.next()
                    val cssRule = transformer.imageToCss(imageInfo.image, imageInfo.id)
                    MutationAdd(TextNode(textId, cssRule), 1, null)
                } else {
                    null
                }
            }

        // Node adds come first and image style adds after them in the same mutation event.
        val mutations = addMutations.plus(imageNodesMap)
        val mutationEvent = MutationData(mutations, removeMutations, updateMutations)
        val snapshotId = snapshotSequence.incrementAndGet()
        val incrementalEvent = MetaEvent(3, timestamp, mutationEvent, snapshotId)

        // Pretty logging for readable incremental snapshot events
        if (internalOptions.logPayloads && internalOptions.pack) {
            logger?.debug(prettyGson.toJson(incrementalEvent))
        }

        storeEventsForSession(listOf(incrementalEvent), sessionId)
    }

    /**
     * Zero and negative session ids are invalid and are never recorded.
     */
    private fun isSessionIdValid() = sessionId > 0

    /**
     * Each pre-draw or layout pass sends one capture action; returning true lets the pre-draw
     * continue.
     */
    private fun onViewUpdatedHandler(): Boolean {
        submitSnapshot()
        return true
    }

    /**
     * Depth-first over the whole tree, so recursion depth equals tree depth.
     */
    private fun postProcessSnapshot(viewNodeTree: ViewNode) {
        // Resolve the node's deferred value, then recurse into its children.
        viewNodeTree.deferredValue = viewNodeTree.deferredState.resolver?.resolve(viewCache, sessionReplayLogger)
        viewNodeTree.children.forEach { viewNode ->
            postProcessSnapshot(viewNode)
        }
    }

    private fun processSnapshot(
        viewNodeTree: ViewNode,
        timestamp: Long,
        screenSize: Point,
    ) {
        // A snapshot still waiting 600 ms after capture is dropped before any work. lastSnapshot
        // stays unchanged, so the next snapshot diffs against the older tree.
        val elapsedTime = System.currentTimeMillis() - timestamp
        sessionReplayLogger.debug { "Snapshot processing started ${elapsedTime}ms after capture" }
        if (elapsedTime > 500L) {
            sessionReplayLogger.debug { "Snapshot dropped after waiting ${elapsedTime}ms" }
            return
        }
        postProcessSnapshot(viewNodeTree)

        val profilerLogger = ViewTreeCounter.logger
        if (profilerLogger != null && profilerLogger.isEnabled(1)) {
            ViewTreeCounter.record(viewNodeTree)
            // Every 50 snapshots, report the average duration and the top 5 node stats
            if (++ViewTreeCounter.processCount % 50 == 0) {
                // Node stats are sorted by count, highest first.
                val stats = ViewTreeCounter.nodeStats.values.sortedWith(compareByDescending { it.count })
                val counterLogger = ViewTreeCounter.logger
                if (counterLogger != null) {
                    val messages = counterLogger.logger
                    if (messages != null && counterLogger.isEnabled(1)) {
                        messages.debug(
                            "===== Average snapshot duration: " +
                                ViewTreeCounter.totalCaptureMs / ViewTreeCounter.captureCount + "ms =====",
                        )
                    }
                }
                // Reports at most five stats, or fewer when fewer exist.
                for (i in 0 until minOf(5, stats.size)) {
                    val stat = stats[i]
                    val average = 0L / stat.count
                    ViewTreeCounter.logger?.debug { "$stat: ${average}ms" }
                }
            }
        }

        // If there is no old state, then this is the first screenshot and we should record it as a
        // fullSnapshot. If the view's size has changed at all we must send another full snapshot
        // along with the metadata. Otherwise we will send an incremental snapshot
        if (replayState.lastSnapshot != null && replayState.fullSnapshotTaken &&
            replayState.lastScreenSize == screenSize
        ) {
            // Incremental only if a previous tree exists, a full snapshot was stored and the
            // screen size is unchanged. After a rotation changes the width and height, a full
            // snapshot is sent instead.
            incrementalSnapshot(viewNodeTree, timestamp)
        } else {
            fullSnapshot(viewNodeTree, screenSize, timestamp)
        }
        // Updated even when the incremental diff was empty, so the next diff starts from this
        // tree.
        replayState.lastSnapshot = viewNodeTree
    }

    /**
     * Views without a phone window are ignored. A window that has never been attached gets a
     * deferred attach once its decor view is ready; otherwise the existing decor view is attached
     * at once.
     */
    private fun rootViewAdded(view: View) {
        val window = view.phoneWindow ?: return
        if (view.windowAttachCount == 0) {
            // Prefer the decor view; if not yet installed, defer until it is.
            window.onDecorViewReady { decor -> attachToView(decor, window) }
        } else {
            window.peekDecorView()?.let { attachToView(it, window) }
        }
    }

    private fun rootViewRemoved(view: View) {
        // Detaches through the window's current decor view, which is the view attachToView
        // registered.
        val window = view.phoneWindow ?: return
        window.peekDecorView()?.let(::detachFromView)
    }

    /**
     * Registers a platform callback for unmetered networks and stores it on the listener so
     * stopNetworkListener can unregister it. Errors are logged, and throttling then stays at its
     * initial state.
     */
    private fun startNetworkListener() {
        val listener = unmeteredNetworkListener
        try {
            val connectivityManager =
                listener.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED).build(),
                UnmeteredNetworkCallback(listener).also { listener.networkCallback = it },
            )
        } catch (error: Throwable) {
            listener.logger.error("Error starting network listener: ${error.message}")
        }
    }

    private fun stopNetworkListener() {
        // Guards against teardown running before attachNetworkListener has assigned the listener.
        if (!::unmeteredNetworkListener.isInitialized) return
        val listener = unmeteredNetworkListener
        try {
            val connectivityManager =
                listener.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // ConnectivityManager throws IllegalArgumentException when the callback is not
            // registered, which the handler below ignores.
            listener.networkCallback?.let {
                connectivityManager.unregisterNetworkCallback(it)
            }
        } catch (e: IllegalArgumentException) {
            // ignored
        } catch (e: IllegalStateException) {
            // ignored
        } catch (error: Throwable) {
            listener.logger.error("Error stopping network listener: ${error.message}")
        }
    }

    private fun storageCleanup() {
        // Cleanup is queued on the dispatchers and runs asynchronously.
        sessionReplayDispatchers.dispatch { storage.cleanup() }
    }

    fun storeEventsForSession(
        events: List<RREvent>,
        sessionId: Long,
    ) {
        // trySend never suspends, and its result is ignored, so an event is lost when the channel
        // does not accept it.
        events.forEach {
            uploadPipeline.requestChannel.trySend(UploadRequest(UploadKind.WRITE, it))
        }
    }

    private fun submitSnapshot() {
        // Sends the capture action without waiting; captureSnapshot runs when the debouncer takes
        // it.
        debouncer.actions.trySend { captureSnapshot() }
    }

    /**
     * Enqueues a FLUSH request on the upload pipeline.
     */
    private fun uploadReplayEvents() {
        // Sends a FLUSH request with no event and never suspends.
        runCatching {
            uploadPipeline.requestChannel.trySend(UploadRequest(UploadKind.FLUSH, null))
        }.onFailure {
            Diagnostics.trackError(it, "uploadReplayEvents")
            sessionReplayLogger.error(it) { "Failed to upload replay events: ${it.message}" }
        }
    }

    private fun warmUpReflectionUtils() {
        // Launched in this scope on the default dispatcher, so shutdown's cancel also stops an
        // unfinished warm-up.
        launch(Dispatchers.Default) { ReflectionUtils.warmUp() }
    }

    fun flush() {
        // Skips the flush when opted out or capture is disabled. The request is queued on the
        // background processor, behind any snapshots already waiting.
        if (optOut || !captureEnabled) return
        backgroundProcessor.submit {
            uploadReplayEvents()
        }
    }

    fun getDeviceId(): String = deviceId

    fun getLogger(): Messages? = logger

    fun getSessionId(): Long = sessionId

    fun getSessionReplayProperties(): Map<String, Any> {
        // Contains the replay ID only when shouldRecord is true; otherwise the map is empty.
        val eventProperties =
            buildMap<String, Any> {
                if (shouldRecord()) {
                    put("[Amplitude] Session Replay ID", sessionReplayId)
                }
            }
        return eventProperties
    }

    fun logRRMobileViewNodeHierarchy(rootNode: ViewNode) {
        fun traverseNode(
            node: ViewNode,
            depth: Int = 0,
        ): String {
            // At depth 2 the prefix is a pipe with spaces followed by a pipe and dashes, so each
            // level shifts one step right under its parent.
            val prefix = if (depth > 0) "|  ".repeat(depth - 1) + "|-- " else ""
            val line = "$prefix- ${node.name} (id: ${node.viewId}, width: ${node.width}, height: ${node.height})"
            val children = node.children.joinToString("\n") { traverseNode(it, depth + 1) }
            return if (children.isNotEmpty()) "$line\n$children" else line
        }

        val result = traverseNode(rootNode)
        sessionReplayLogger.debug { result }
    }

    fun logViewHierarchy(rootView: View) {
        fun traverseViewHierarchy(
            view: View,
            depth: Int = 0,
        ): String {
            // Each nesting level adds one pipe-and-spaces step before the view's class name.
            val line =
                "${"|  ".repeat(depth)}- ${view.javaClass.simpleName} (id: ${view.id}, " +
                    "visible: ${view.visibility == View.VISIBLE})"
            val children =
                if (view is ViewGroup) {
                    (0 until view.childCount).joinToString("\n") {
                        traverseViewHierarchy(view.getChildAt(it), depth + 1)
                    }
                } else {
                    ""
                }
            return if (children.isNotEmpty()) "$line\n$children" else line
        }

        val result = traverseViewHierarchy(rootView)
        sessionReplayLogger.debug { result }
    }

    /**
     * Stores the given events for the current session on the background processor, if the session is recorded.
     */
    fun storeEventsForSessionInBackgroundQueue(events: List<RREvent>) {
        // shouldRecord is checked on the caller's thread at call time; sessionId is read when the
        // queued task runs.
        if (shouldRecord()) {
            backgroundProcessor.submit {
                storeEventsForSession(events, sessionId)
            }
        }
    }

    /**
     * The activity callbacks do nothing; window tracking comes from Curtains root-view events
     * instead.
     */
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Ignored here; a size change is picked up when processSnapshot compares screen sizes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    /**
     * Ignored; only onTrimMemory reacts to memory pressure.
     */
    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
        // At TRIM_MEMORY_RUNNING_CRITICAL or above, and only while not already in low-memory mode,
        // the system flag is checked. If memory is low, the cache is evicted and shouldRecord
        // returns false until a later setSessionId finds memory recovered.
        if (!this.lowMemoryMode && level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            checkMemory()
            if (lowMemoryMode) {
                val messages = sessionReplayLogger.logger
                if (messages != null && sessionReplayLogger.isEnabled(2)) {
                    messages.warn("In low memory state, clearing cache and stopping session replay")
                }
                backgroundProcessor.submit {
                    // trimToSize(-1) evicts every cached entry
                    viewCache.cache.trimToSize(-1)
                }
            }
        }
    }

    fun setDeviceId(deviceId: String) {
        // The replay ID is rebuilt so new event properties carry the new device id.
        this.deviceId = deviceId
        this.sessionReplayId = getSessionReplayId()
    }

    fun setLogger(logger: Messages?) {
        // Only payload logging reads this field; sessionReplayLogger keeps the logger it was built
        // with.
        this.logger = logger
    }

    fun setServerUrl(serverUrl: String) {
        // Used by later getServerUrl calls in place of the zone endpoint.
        this.serverUrl = serverUrl
    }

    fun setSessionId(sessionId: Long) {
        // Repeating the current id does nothing. A new id re-checks memory, refetches remote
        // config and queues cleanup, then switches the id. The startSession task reads the field
        // when it runs, so it sees the newest id.
        if (sessionId != this.sessionId) {
            if (lowMemoryMode) {
                checkMemory()
                if (!lowMemoryMode) {
                    sessionReplayLogger.info { "Memory recovered, resuming session replay" }
                }
            }
            configManager.fetchRemoteConfig(context, library, ::onConfigChangedHandler)
            storageCleanup()
            this.sessionId = sessionId
            this.sessionReplayId = getSessionReplayId()
            sessionReplayDispatchers.dispatch { storage.startSession(this@SessionReplay.sessionId) }
        }
    }

    /**
     * Determines whether the current session should be recorded based on
     * capture status, memory state, privacy settings, and sampling policy.
     */
    fun shouldRecord(): Boolean {
        // Checks run in order: started, memory, capture flag, opt-out. Only a non-opted-out
        // session with a positive id reaches the sampler.
        if (!isStarted) {
            sessionReplayLogger.debug { "Session replay is not started." }
            return false
        } else if (lowMemoryMode) {
            sessionReplayLogger.debug { "Session replay is paused in low memory mode." }
            return false
        } else if (!captureEnabled) {
            sessionReplayLogger.debug { "Session replay capture is disabled." }
            return false
        } else if (!optOut) {
            if (!this.isSessionIdValid()) {
                val messages = sessionReplayLogger.logger
                if (messages != null && sessionReplayLogger.isEnabled(4)) {
                    messages.error(
                        "Session is not being recorded due to invalid sessionId. sessionId must be a positive integer, usually Date().time.",
                    )
                }
                return false
            }
            val shouldRecord = sampler.isSampled(sessionId)
            if (!shouldRecord) sessionReplayLogger.debug { "Session $sessionId is not sampled." }
            return shouldRecord
        } else if (!isSessionIdValid()) {
            return false
        } else {
            sessionReplayLogger.debug { "Session $sessionId is opted out." }
            return false
        }
    }

    fun shutdown() {
        sessionReplayLogger.logger?.debug("shutdown")
        // Order matters: listeners come off first so no new captures are queued, then both
        // channels are cancelled and the loop flag cleared. The executor is shut down, so later
        // tasks are discarded, and finally this scope's job is cancelled.
        detachAllListeners()
        uploadPipeline.uploadChannel.cancel()
        uploadPipeline.requestChannel.cancel()
        uploadPipeline.isRunning = false
        backgroundProcessor.shutdown()
        cancel()
    }

    /**
     * Public API method to manually start session replay capture.
     */
    fun start() {
        // Main.immediate runs at once when already on the main thread and otherwise posts.
        // isStarted is set only after the listeners are attached.
        launch(Dispatchers.Main.immediate) {
            startMutex.withLock {
                if (!isStarted) {
                    attachAllListeners()
                    isStarted = true
                }
            }
        }
    }

    /**
     * Public API method to manually stop session replay capture.
     */
    fun stop() {
        // isStarted is cleared first so shouldRecord stops captures, then listeners are removed.
        // flush checks only optOut and captureEnabled, so pending events are still sent.
        launch(Dispatchers.Main.immediate) {
            startMutex.withLock {
                if (isStarted) {
                    isStarted = false
                    detachAllListeners()
                    flush()
                }
            }
        }
    }
}
