/*
 * Holds the state the lifecycle tasks share: the flush callback, the pause handler, the foreground
 * timing window and a lazily created main-looper handler. The constructor links the timing state
 * to a kind-0 DispatchTask and seeds both its start and last time with the current elapsed
 * realtime.
 */
package app.dispatch4;

import android.os.Looper;

import app.dispatch3.MultiCallback;
import app.dispatch5.MultiActionHandler;
import app.looper.LooperHandler;
import app.timing.TimingState;

// Tracks activity resume/pause state and foreground timing

public final class ActivityTracker extends LaunchNavigator {
    public final MultiCallback flushTask;
    public LooperHandler handler;
    public final MultiActionHandler pauseTask;
    public final TimingState timing;
    /**
     * Starts true and is cleared by the resume branch of ActivityLifecycleTask.
     */
    public boolean active = true;

    public ActivityTracker(AppRuntime appRuntime) {
        super(appRuntime);
        this.flushTask = new MultiCallback(9, this);
        TimingState timingState = new TimingState();
        timingState.owner = this;
        timingState.task = new DispatchTask(timingState, (AppRuntime) runtime, 0);
        timingState.lastTime = timingState.startTime = ((AppRuntime) runtime).clock.elapsedRealtime();
        this.timing = timingState;
        this.pauseTask = new MultiActionHandler(this);
    }

    public final void ensureHandler() {
        this.checkThread();
        // Created on first use, so callers must call this before touching handler, as both
        // lifecycle branches do.
        if (this.handler == null) this.handler = new LooperHandler(Looper.getMainLooper());
    }

    @Override
    public final boolean needsInitialization() {
        return false;
    }
}
