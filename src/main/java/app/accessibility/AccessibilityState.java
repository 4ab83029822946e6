package app.accessibility;

import app.runtime.MutableValue;
import app.runtime.SnapshotValue;
import app.runtime.ValueSource;

import app.strings.StringExtensions;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

/**
 * Combined accessibility flag for snapshot readers. It joins the platform on/off state with touch
 * exploration and, on API 33 and up, Switch Access.
 */
public final class AccessibilityState implements AccessibilityManager.AccessibilityStateChangeListener, ValueSource {
    public final MutableValue enabled = androidx.compose.runtime.d_2.j(Boolean.FALSE);
    public final ServicesStateListener servicesListener;
    public final TouchExplorationListener touchExplorationListener;

    public AccessibilityState() {
        this.touchExplorationListener = new TouchExplorationListener();
        // AccessibilityServicesStateChangeListener exists only from API 33, so older devices get
        // null here and never report Switch Access.
        this.servicesListener = Build.VERSION.SDK_INT >= 33 ? new ServicesStateListener(this) : null;
    }

    /**
     * Lists only enabled services that match feedback mask 16 and returns true at the first
     * settings activity name containing "SwitchAccess". Null names are skipped, and an empty list
     * gives false.
     */
    public static boolean hasSwitchAccess(AccessibilityManager accessibilityManager) {
        List<AccessibilityServiceInfo> enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(16);
        int size = enabledAccessibilityServiceList.size();
        for (int i = 0; i < size; i++) {
            String settingsActivityName = enabledAccessibilityServiceList.get(i).getSettingsActivityName();
            if (settingsActivityName != null && StringExtensions.contains(settingsActivityName, "SwitchAccess", false)) {
                return true;
            }
        }
        return false;
    }

    // True while accessibility is on and either touch exploration or Switch Access is active.
    @Override
    public final Object getValue() {
        boolean isEnabled = (Boolean) ((SnapshotValue) this.enabled).getValue();
        boolean result = false;
        if (isEnabled) {
            TouchExplorationListener touchListener = this.touchExplorationListener;
            // The constructor always sets touchExplorationListener, but a null listener would
            // still count as off.
            if (touchListener != null ? !((Boolean) ((SnapshotValue) touchListener.enabled).getValue()).booleanValue() : true) {
                ServicesStateListener servicesStateListener = this.servicesListener;
                // This is read only when touch exploration is off. A null listener, as below API
                // 33, counts as off.
                if (servicesStateListener != null ? ((Boolean) ((SnapshotValue) servicesStateListener.enabled).getValue()).booleanValue() : false) {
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
        ((SnapshotValue) this.enabled).setValue(Boolean.valueOf(z));
    }
}
