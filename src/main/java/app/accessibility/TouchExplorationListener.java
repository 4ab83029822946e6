/*
 * Mirrors the platform touch-exploration flag into Compose snapshot state. It starts false and
 * takes the value passed to each callback, so readers such as AccessibilityState.getValue are
 * invalidated when it flips.
 */
package app.accessibility;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final MutableState<Boolean> enabled;

    public TouchExplorationListener() {
        this.enabled = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean z) {
        this.enabled.setValue(Boolean.valueOf(z));
    }
}
