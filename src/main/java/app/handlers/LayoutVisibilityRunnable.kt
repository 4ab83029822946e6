/*
 * Runnable hiding the layout when caseIndex is 0 and showing it for every other index; a null
 * layout throws.
 */
package app.handlers

import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible

internal class LayoutVisibilityRunnable(
    private val layout: FrameLayout?,
    private val caseIndex: Int,
) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> layout!!.isGone = true
            else -> layout!!.isVisible = true
        }
    }
}
