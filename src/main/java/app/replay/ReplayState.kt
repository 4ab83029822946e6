/*
 * Mutable state shared by the replay recorder: the root of the captured view tree, the observed
 * views with the listeners attached to them, the views waiting to be observed, and the touch
 * gesture in progress.
 */
package app.replay

import android.graphics.Point
import android.view.View
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

class ReplayState {
    // View Tree
    var rootNode: ViewNode? = null
    val observedViews: HashMap<View, ViewListeners> = HashMap()
    val pendingViews: ArrayList<View> = ArrayList()
    /**
     * Volatile, so a change made on one thread is seen by readers on other threads.
     */
    @Volatile var active: Boolean = false
    // Touch
    var lastPoint: Point? = null
    var downTime: Long? = null
    var touchMoves: ArrayList<TouchPoint> = ArrayList()

    /**
     * Removes the view from the pending list, then detaches its pre-draw, global-layout and window
     * touch listeners and forgets it; a view with no entry only leaves the pending list.
     */
    fun unobserve(view: View) {
        pendingViews.remove(view)
        observedViews[view]?.let {
            view.viewTreeObserver.removeOnPreDrawListener(it.preDrawListener)
            view.viewTreeObserver.removeOnGlobalLayoutListener(it.globalLayoutListener)
            // Removes the touch interceptor from the window's interceptor list
            @Suppress("UNCHECKED_CAST")
            (H1.d_2.e0(it.window).C as CopyOnWriteArrayList<nb.g_2>).remove(it.touchListener)
            observedViews.remove(view)
        }
    }
}
