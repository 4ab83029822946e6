/*
 * A binder stub for the trigger-URIs callback interface. Transaction code 2 reads a typed list of
 * zzov and stores it in the shared AtomicReference, waking any thread waiting on that reference.
 */
package app.dispatch4;

import android.os.Parcel;

import com.google.android.gms.measurement.internal.zzov;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TriggerUrisCallbackStub extends com.google.android.gms.internal.measurement.z_2 implements TriggerUrisCallback {
    public final AtomicReference reference;

    public TriggerUrisCallbackStub(AtomicReference atomicReference) {
        super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
        this.reference = atomicReference;
    }

    @Override // com.google.android.gms.internal.measurement.z_2
    public final boolean A(int code, Parcel data, Parcel reply) {
        // Any other code returns false and is left unhandled here.
        if (code == 2) {
            ArrayList<zzov> uris = data.createTypedArrayList(zzov.CREATOR);
            com.google.android.gms.internal.measurement.A_2.b(data);
            setTriggerUris(uris);
            return true;
        }

        return false;
    }

    @Override // TriggerUrisCallback
    public final void setTriggerUris(List list) {
        AtomicReference atomicReference = this.reference;
        // The reference's monitor must be held for notifyAll, and setting the value inside the
        // same block means a woken waiter sees the list.
        synchronized (atomicReference) {
            atomicReference.set(list);
            atomicReference.notifyAll();
        }
    }
}
