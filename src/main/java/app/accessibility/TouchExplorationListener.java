package app.accessibility;

import app.runtime.MutableValue;
import app.runtime.SnapshotValue;

import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final MutableValue enabled;

    public TouchExplorationListener() {
        // Starts false and changes only when the platform callback delivers a new state. No
        // initial query is made here.
        this.enabled = androidx.compose.runtime.d_2.j(Boolean.FALSE);
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean z) {
        ((SnapshotValue) this.enabled).setValue(Boolean.valueOf(z));
    }
}
