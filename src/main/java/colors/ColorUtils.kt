package colors

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ColorUtils {
    /** The colour of a colour resource, resolved in the view's context and theme. */
    @JvmStatic
    @ColorInt
    fun resolveColor(@ColorRes colorRes: Int, view: View): Int = ContextCompat.getColor(view.context, colorRes)
}
