/*
 * Runnable posted two seconds after a pause; when it fires it does no work itself but posts a
 * kind-22 BackgroundTask that carries this object to the runtime's worker scheduler. It keeps the
 * pause handler, the wall-clock time at posting and the pause event time.
 */
package app.dispatch4;

import app.dispatch5.MultiActionHandler;
import app.handlers.BackgroundTask;

// Posted after an activity pause; hands the follow-up work to the worker scheduler

public final class PausedTimeoutTask implements Runnable {
    public final MultiActionHandler pauseTask;
    public final long pausedAt;
    /**
     * The pause event time passed in from ActivityLifecycleTask, despite the field name.
     */
    public final long elapsed;

    public PausedTimeoutTask(MultiActionHandler pauseTask, long pausedAt, long elapsed) {
        this.pauseTask = pauseTask;
        this.pausedAt = pausedAt;
        this.elapsed = elapsed;
    }

    @Override
    public final void run() {
        WorkerScheduler scheduler = ((AppRuntime) ((ActivityTracker) pauseTask.second).runtime).scheduler;
        AppRuntime.checkStarted(scheduler);
        scheduler.post(new BackgroundTask(22, this));
    }
}
