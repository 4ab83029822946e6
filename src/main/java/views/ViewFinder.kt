package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Child view lookups for the hand-written bindings, which try each required id in turn and name the
 * first one missing.
 */
object ViewFinder {
    /** The view with [id] under [view], or null; the caller casts it to the type it expects. */
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
