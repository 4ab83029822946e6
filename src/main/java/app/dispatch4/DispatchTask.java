/*
 * Concrete DelayedTask whose execute chooses its job by dispatchKind: 0 closes out the foreground
 * timing window and records usage, 1 starts an upload, and any other value sends one queued
 * trigger notification broadcast. target is cast according to dispatchKind, so the kind and target
 * given to the constructor must match; ActivityTracker, for example, builds kind 0 with its
 * TimingState.
 */
package app.dispatch4;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.compat.BroadcastCompat;
import app.timing.TimingState;

// Various async event handlers

public final class DispatchTask extends DelayedTask {
    public final Object target;
    public final int dispatchKind;

    public DispatchTask(Object target, ServiceHost host, int dispatchKind) {
        super(host);
        this.dispatchKind = dispatchKind;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (dispatchKind) {
            case 0: {
                TimingState timing = (TimingState) target;
                ActivityTracker tracker = (ActivityTracker) timing.owner;
                tracker.checkThread();
                AppRuntime runtime = (AppRuntime) tracker.runtime;
                // Timing is updated with one elapsed-realtime read, and usage is recorded with a
                // second, separate read.
                timing.update(false, false, runtime.clock.elapsedRealtime());
                UsageRecorder recorder = runtime.usageRecorder;
                AppRuntime.checkComponent(recorder);
                recorder.record(runtime.clock.elapsedRealtime());
                break;
            }
            case 1: {
                UploadScheduler uploader = (UploadScheduler) target;
                uploader.prepare();
                Logger logger = ((AppRuntime) uploader.runtime).logger;
                AppRuntime.checkStarted(logger);
                logger.debug.log("Starting upload from DelayedRunnable");
                uploader.service.startUpload();
                break;
            }
            default: {
                CoreService core = (CoreService) target;
                core.getWorker().checkThread();
                // Takes one package per run from the head of the queue; an empty queue yields null
                // and nothing is sent.
                String packageName = (String) core.pendingPackages.pollFirst();
                if (packageName != null) {
                    core.lastNotificationTime = core.getClock().elapsedRealtime();
                    core.getLogger().debug.logValue(packageName, "Sending trigger URI notification to app");
                    Intent intent = new Intent();
                    intent.setAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    intent.setPackage(packageName);
                    Context context = core.environment.context;
                    // Below API 34 a plain broadcast is sent; from API 34 on, the broadcast
                    // carries options built from BroadcastOptions.makeBasic through the compat
                    // helper.
                    if (Build.VERSION.SDK_INT < 34) {
                        context.sendBroadcast(intent);
                    } else {
                        BroadcastCompat.sendBroadcast(context, intent, BroadcastCompat.prepareOptions(BroadcastOptions.makeBasic()).toBundle());
                    }
                }
                // Runs whether or not a package was sent.
                core.scheduleNext();
                break;
            }
        }
    }
}
