package app.accessibility;

import app.runtime.MutableValue;
import app.runtime.SnapshotValue;

import android.view.accessibility.AccessibilityManager;

/**
 * AccessibilityState creates this only on API 33 and up.
 */
public final class ServicesStateListener implements AccessibilityManager.AccessibilityServicesStateChangeListener {
    public final AccessibilityState _owner;
    public final MutableValue enabled;

    public ServicesStateListener(AccessibilityState owner) {
        this._owner = owner;
        // Starts false until the first callback arrives.
        this.enabled = androidx.compose.runtime.d_2.j(Boolean.FALSE);
    }

    @Override // android.view.accessibility.AccessibilityManager.AccessibilityServicesStateChangeListener
    public final void onAccessibilityServicesStateChanged(AccessibilityManager manager) {
        // Re-scans the manager's enabled services on every change, so the flag reflects the list
        // as it stands at callback time.
        boolean hasSwitchAccess = AccessibilityState.hasSwitchAccess(manager);
        ((SnapshotValue) this.enabled).setValue(Boolean.valueOf(hasSwitchAccess));
    }
}
