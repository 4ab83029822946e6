/*
 * Wraps one callback that is posted to the main looper after a delay and can be cancelled or
 * rescheduled. schedule always cancels first, so this task has at most one post pending and
 * scheduledTime reflects the latest call; subclasses supply execute.
 */
package app.dispatch4;

import android.os.Handler;

import com.google.android.gms.common.internal.Preconditions;

import app.looper.LooperHandler;
import app.tasks.DelayedCallback;

// Schedules delayed execution of a callback on the Main thread

public abstract class DelayedTask {
    public final DelayedCallback postTask;
    /**
     * Wall-clock time of the last schedule call with a non-negative delay, or 0 after cancel;
     * volatile because it is read and written across threads.
     */
    public volatile long scheduledTime;
    public final ServiceHost owner;

    public DelayedTask(ServiceHost owner) {
        Preconditions.checkNotNull(owner);
        this.owner = owner;
        this.postTask = new DelayedCallback(24, this, owner, false);
    }

    public abstract void execute();

    public final void cancel() {
        this.scheduledTime = 0L;
        getHandler().removeCallbacks(this.postTask);
    }

    public final void schedule(long delay) {
        cancel();
        // A negative delay leaves the task cancelled with nothing posted.
        if (delay >= 0L) {
            ServiceHost owner = this.owner;
            scheduledTime = owner.getClock().currentTimeMillis();
            // A failed post is only logged, and scheduledTime stays set.
            if (!getHandler().postDelayed(postTask, delay)) {
                owner.getLogger().error.logValue(delay, "Failed to schedule delayed post. time");
            }
        }
    }

    /**
     * One handler shared by every DelayedTask, built lazily from the main looper of the first
     * owner's context.
     */
    public static volatile LooperHandler mainHandler;

    public final Handler getHandler() {
        LooperHandler handler;
        // Double-checked locking: the volatile read skips the lock once the handler exists, and
        // the recheck under the lock stops two threads from each creating a handler.
        if (mainHandler != null) {
            return mainHandler;
        }
        synchronized (DelayedTask.class) {
            if (mainHandler == null) {
                mainHandler = new LooperHandler(owner.getContext().getMainLooper());
            }
            handler = mainHandler;
        }
        return handler;
    }
}
