package app.util

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/** Moves the accessibility focus (a screen reader's cursor) to this view. */
fun View.focusForAccessibility() {
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
}
