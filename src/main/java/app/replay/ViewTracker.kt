/*
 * Pairs an Android view with its ViewNode.
 */
package app.replay

import android.view.View

class ViewTracker(val view: View, val node: ViewNode): ViewAttachable
