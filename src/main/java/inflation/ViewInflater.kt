package inflation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object ViewInflater {
    /** Inflates layoutId with the parent's context into root. */
    fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
}
