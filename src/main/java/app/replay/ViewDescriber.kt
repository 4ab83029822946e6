package app.replay

import android.view.View

/** Builds the log message for detaching (kind 0) or attaching a view. */
class ViewDescriber(
    val kind: Int,
    val view: View,
) : ed.a_2 {
    override fun invoke(): Any? = when (kind) {
        // Only kind 0 describes detaching, and any other value describes attaching.
        0 -> "[detachFromView] view=$view"
        else -> {
            // INVISIBLE and GONE both report false.
            val isVisible = view.visibility == View.VISIBLE
            "[attachToView] view=$view. Visible: $isVisible"
        }
    }
}
