package inflation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object ViewInflater {
    /** Inflates layoutId with the parent's context into root. */
    fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)

    /** The message of a DI binding given a fragment of another class: [prefix] and that class's name. */
    fun incompatibleFragmentMessage(fragmentClass: Class<*>, prefix: String): String = prefix + fragmentClass.name
}
