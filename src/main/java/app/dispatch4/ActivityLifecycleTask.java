/*
 * Runs one activity lifecycle transition on the tracker's thread: kind 0 is a resume and any other
 * kind is a pause. On resume it may restart the foreground timing window at the event time,
 * removes any pending pause timeout, clears the stored background state, can retry a pending
 * trigger URI registration, and records activity time through the flush callback. On pause it
 * posts a PausedTimeoutTask to run two seconds later on the tracker's main-looper handler and,
 * when timing is enabled, cancels the timing task. Both branches call checkThread and
 * ensureHandler first, so handler is non-null before either branch uses it.
 */
package app.dispatch4;

import app.dispatch3.MultiCallback;
import app.dispatch5.MultiActionHandler;
import app.timing.TimingState;

// Handles Activity resume and pause events

public final class ActivityLifecycleTask implements Runnable {
    /**
     * Selects the branch in run: 0 for resume, any other value for pause.
     */
    public final int kind;
    /**
     * Event timestamp from the caller; on resume it becomes the new timing start and last time, on
     * pause it is passed to PausedTimeoutTask.
     */
    public final long time;
    public final ActivityTracker tracker;

    public ActivityLifecycleTask(ActivityTracker tracker, long time, int kind) {
        this.kind = kind;
        this.time = time;
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ActivityTracker tracker = this.tracker;
                tracker.checkThread();
                tracker.ensureHandler();
                AppRuntime runtime = (AppRuntime) tracker.runtime;
                Logger logger = runtime.logger;
                AppRuntime.checkStarted(logger);
                long time = this.time;
                Long boxedTime = time;
                logger.debug.logValue(boxedTime, "Activity resumed, time");
                ConfigFlag resumeFlag = ConfigFlags.resumeTiming;
                Config config = runtime.config;
                // With the resume-timing flag on, timing restarts only when timing is enabled or
                // the tracker is still marked active; with it off, timing restarts when timing is
                // enabled or the stored background state is true.
                boolean resetTiming = config.isFlagEnabled(null, resumeFlag);
                TimingState timing = tracker.timing;
                skip: {
                    if (resetTiming) {
                        if (config.isTimingEnabled() || tracker.active) {
                            ((ActivityTracker) timing.owner).checkThread();
                            ((DispatchTask) timing.task).cancel();
                            // The timing task is cancelled before both times are reset, so a
                            // pending timing update cannot run against the old window.
                            timing.startTime = time;
                            timing.lastTime = time;
                        }
                    } else {
                        if (!config.isTimingEnabled()) {
                            Preferences preferences = runtime.preferences;
                            AppRuntime.checkInitialized(preferences);
                            // Leaving the labelled block skips only the timing reset; the pause
                            // cleanup below still runs.
                            if (!preferences.backgroundState.get()) break skip;
                        }
                        ((ActivityTracker) timing.owner).checkThread();
                        ((DispatchTask) timing.task).cancel();
                        timing.startTime = time;
                        timing.lastTime = time;
                    }
                }
                MultiActionHandler actionHandler = tracker.pauseTask;
                ActivityTracker handlerTracker = (ActivityTracker) actionHandler.second;
                handlerTracker.checkThread();
                PausedTimeoutTask timeoutTask = (PausedTimeoutTask) actionHandler.first;
                // Removing the posted timeout means a pause followed by a resume within two
                // seconds never runs the pause follow-up.
                if (timeoutTask != null) handlerTracker.handler.removeCallbacks(timeoutTask);
                AppRuntime handlerRuntime = (AppRuntime) handlerTracker.runtime;
                Preferences preferences = handlerRuntime.preferences;
                AppRuntime.checkInitialized(preferences);
                preferences.backgroundState.set(false);
                handlerTracker.checkThread();
                // active starts true and is cleared here, so after the first resume only the
                // timing-enabled check can trigger a reset under the resume-timing flag.
                handlerTracker.active = false;
                ConfigFlag retryFlag = ConfigFlags.foregroundTriggerRetry;
                if (handlerRuntime.config.isFlagEnabled(null, retryFlag)) {
                    WebViewOwner webViewOwner = handlerRuntime.webViewOwner;
                    AppRuntime.checkRegistered(webViewOwner);
                    // The retry needs both the retry flag and a registration that is still
                    // pending.
                    if (webViewOwner.pendingRegistration) {
                        Logger handlerLogger = handlerRuntime.logger;
                        AppRuntime.checkStarted(handlerLogger);
                        handlerLogger.debug.log("Retrying trigger URI registration in foreground");
                        AppRuntime.checkRegistered(webViewOwner);
                        webViewOwner.retryRegistration();
                    }
                }
                MultiCallback flushCallback = tracker.flushTask;
                ActivityTracker callbackTracker = (ActivityTracker) flushCallback.delegate;
                callbackTracker.checkThread();
                AppRuntime callbackRuntime = (AppRuntime) callbackTracker.runtime;
                // Activity time is recorded with wall-clock millis, and only while the runtime
                // reports enabled.
                if (callbackRuntime.isEnabled()) flushCallback.trackActivityTime(callbackRuntime.clock.currentTimeMillis());
                break;
            }
            default: {
                // Activity paused
                ActivityTracker tracker = this.tracker;
                tracker.checkThread();
                tracker.ensureHandler();
                AppRuntime runtime = (AppRuntime) tracker.runtime;
                Logger logger = runtime.logger;
                AppRuntime.checkStarted(logger);
                long time = this.time;
                Long boxedTime = time;
                logger.debug.logValue(boxedTime, "Activity paused, time");
                MultiActionHandler actionHandler;
                ActivityTracker handlerTracker;
                // The timeout task captures the current wall-clock time and the pause event time,
                // and is stored in actionHandler.first so a later resume can find and remove it.
                PausedTimeoutTask timeoutTask = new PausedTimeoutTask(actionHandler = tracker.pauseTask, ((AppRuntime) (handlerTracker = (ActivityTracker) actionHandler.second).runtime).clock.currentTimeMillis(), time);
                actionHandler.first = timeoutTask;
                // A 2000 ms grace period; a resume arriving within it cancels this callback.
                handlerTracker.handler.postDelayed(timeoutTask, 2000L);
                if (runtime.config.isTimingEnabled()) ((DispatchTask) tracker.timing.task).cancel();
                break;
            }
        }
    }
}
