package views

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

/**
 * Child view lookups for the hand-written bindings, which try each required id in turn and name the
 * first one missing; and the window set-up of full-screen fragments.
 */
object ViewFinder {
    /** The view with [id] under [view], or null; the caller casts it to the type it expects. */
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)

    /** Draws [fragment]'s screen behind the system bars, with dark bar icons for a light screen. */
    @JvmStatic
    fun setUpWindow(fragment: Fragment) = setUpWindow(fragment, lightBars = true)

    /** Draws [fragment]'s screen behind the system bars, with light bar icons for a dark screen. */
    @JvmStatic
    fun setUpAlternateWindow(fragment: Fragment) = setUpWindow(fragment, lightBars = false)

    /** Asks for the window insets again, so the fragment's applyInsets runs for its new view. */
    @JvmStatic
    fun setUpWindowInsets(fragment: Fragment) = ViewCompat.requestApplyInsets(fragment.requireView())

    @JvmStatic
    fun setUpAlternateWindowInsets(fragment: Fragment) = setUpWindowInsets(fragment)

    private fun setUpWindow(fragment: Fragment, lightBars: Boolean) {
        val window = fragment.requireActivity().window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, fragment.requireView()).run {
            isAppearanceLightStatusBars = lightBars
            isAppearanceLightNavigationBars = lightBars
        }
    }
}
