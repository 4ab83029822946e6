/*
 * A binder stub for the upload-batches callback interface. Transaction code 2 reads one zzpe from
 * the parcel, logs how many batches it holds through the owner's host, then stores it in the
 * shared AtomicReference and wakes waiting threads.
 */
package app.dispatch4;

import android.os.Parcel;

import com.google.android.gms.measurement.internal.zzpe;

import java.util.concurrent.atomic.AtomicReference;

public final class UploadBatchesCallbackStub extends com.google.android.gms.internal.measurement.z_2 implements UploadBatchesCallback {
    public final AtomicReference reference;
    /**
     * Used only to reach the host's logging.
     */
    public final UploadBatchesHandler owner;

    public UploadBatchesCallbackStub(UploadBatchesHandler uploadBatchesHandler, AtomicReference atomicReference) {
        super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
        this.reference = atomicReference;
        this.owner = uploadBatchesHandler;
    }

    @Override // com.google.android.gms.internal.measurement.z_2
    public final boolean A(int code, Parcel data, Parcel reply) {
        // Codes other than 2 return false without reading the parcel.
        if (code == 2) {
            zzpe batches = (zzpe) com.google.android.gms.internal.measurement.A_2.a(data, zzpe.CREATOR);
            com.google.android.gms.internal.measurement.A_2.b(data);
            onUploadBatches(batches);
            return true;
        }

        return false;
    }

    @Override // UploadBatchesCallback
    public final void onUploadBatches(zzpe batches) {
        AtomicReference atomicReference = this.reference;
        // The lock is held across logging, set and notifyAll, and notifyAll requires it.
        synchronized (atomicReference) {
            ApiClient apiClient = ((MeasurementHost) this.owner.host).apiClient;
            // The client is checked before its debug log is used.
            MeasurementHost.checkComponent(apiClient);
            // A null batches object would throw here before the reference is set, so waiters would
            // not be notified.
            apiClient.debug.log(batches.B.size(), "[sgtm] Got upload batches from service. count");
            atomicReference.set(batches);
            atomicReference.notifyAll();
        }
    }
}
