/*
 * Combines three Compose snapshot flags into one observable Boolean: the accessibility flag held
 * here, the touch-exploration flag and, from API 33, the Switch Access flag. Each flag starts
 * false and changes only through its platform callback. A Compose scope that reads getValue is
 * invalidated when any flag it read changes.
 */
package app.accessibility;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import kotlin.text.StringsKt;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

public final class AccessibilityState implements AccessibilityManager.AccessibilityStateChangeListener, State<Boolean> {
    public final MutableState<Boolean> enabled = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    public final ServicesStateListener servicesListener;
    public final TouchExplorationListener touchExplorationListener;

    public AccessibilityState() {
        this.touchExplorationListener = new TouchExplorationListener();
        // The services-state listener interface exists only from API 33, so below that this stays
        // null and only touch exploration can make getValue true.
        this.servicesListener = Build.VERSION.SDK_INT >= 33 ? new ServicesStateListener(this) : null;
    }

    public static boolean hasSwitchAccess(AccessibilityManager accessibilityManager) {
        // Asks the manager for enabled services matching the feedback-type mask 16; an empty list
        // falls through to false.
        List<AccessibilityServiceInfo> enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(16);
        int size = enabledAccessibilityServiceList.size();
        for (int i = 0; i < size; i++) {
            String settingsActivityName = enabledAccessibilityServiceList.get(i).getSettingsActivityName();
            // Case-sensitive substring test; services without a settings activity are skipped.
            if (settingsActivityName != null && StringsKt.contains(settingsActivityName, "SwitchAccess", false)) {
                return true;
            }
        }
        return false;
    }

    // True while accessibility is on and either touch exploration or Switch Access is active.
    @Override
    public final Boolean getValue() {
        boolean isEnabled = (Boolean) this.enabled.getValue();
        boolean result = false;
        if (isEnabled) {
            TouchExplorationListener touchListener = this.touchExplorationListener;
            // A null listener counts as touch exploration off. Example: enabled true, touch
            // exploration false and Switch Access true gives true; enabled false gives false
            // whatever the others hold, and they are not even read.
            if (touchListener != null ? !((Boolean) touchListener.enabled.getValue()).booleanValue() : true) {
                ServicesStateListener servicesStateListener = this.servicesListener;
                if (servicesStateListener != null ? ((Boolean) servicesStateListener.enabled.getValue()).booleanValue() : false) {
                    result = true;
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override // android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
    public final void onAccessibilityStateChanged(boolean z) {
        this.enabled.setValue(Boolean.valueOf(z));
    }
}
