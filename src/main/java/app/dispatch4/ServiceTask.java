/*
 * Runnable run for the service: kind 0 queues a remote call carrying params, and any other kind
 * delivers params with an enabled flag through the event utilities. Kind 0 first checks the upload
 * handler's thread and setup, then builds app info and enqueues a kind-12 RemoteCallTask.
 */
package app.dispatch4;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzr;

import app.remote.RemoteCallTask;

// Various async event handlers for the service

public final class ServiceTask implements Runnable {
    public final com.google.android.gms.internal.measurement.N_2 params;
    public final AppMeasurementDynamiteService service;
    public final int kind;
    public ServiceTask(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.N_2 params, int kind) {
        this.kind = kind;
        this.params = params;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                UploadBatchesHandler uploadHandler = service.c.getUploadHandler();
                uploadHandler.checkThread();
                uploadHandler.checkSetup();
                // checkThread and checkSetup must pass before app info is built and the call is
                // enqueued.
                zzr appInfo = uploadHandler.buildAppInfo(false);
                uploadHandler.enqueue(new RemoteCallTask(uploadHandler, appInfo, params, 12, false));
                break;
            default:
                AppMeasurementDynamiteService service = this.service;
                EventUtils eventUtils = service.c.eventUtils;
                AppRuntime.checkInitialized(eventUtils);
                AppRuntime runtime = service.c;
                // A null enabledFlag counts as false, so unboxing it cannot throw.
                boolean enabled = runtime.enabledFlag != null && runtime.enabledFlag;
                eventUtils.deliverFlag(params, enabled);
                break;
        }
    }
}
