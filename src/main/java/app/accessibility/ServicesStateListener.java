/*
 * Keeps a Compose snapshot flag telling whether any enabled accessibility service looks like
 * Switch Access. It stays false until the first services-changed callback, and each callback then
 * recomputes it from scratch.
 */
package app.accessibility;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import android.view.accessibility.AccessibilityManager;

public final class ServicesStateListener implements AccessibilityManager.AccessibilityServicesStateChangeListener {
    public final AccessibilityState _owner;
    public final MutableState<Boolean> enabled;

    public ServicesStateListener(AccessibilityState owner) {
        this._owner = owner;
        this.enabled = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override // android.view.accessibility.AccessibilityManager.AccessibilityServicesStateChangeListener
    public final void onAccessibilityServicesStateChanged(AccessibilityManager manager) {
        boolean hasSwitchAccess = AccessibilityState.hasSwitchAccess(manager);
        // An unchanged result is structurally equal, so readers are not invalidated.
        this.enabled.setValue(Boolean.valueOf(hasSwitchAccess));
    }
}
