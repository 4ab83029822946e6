package app.util

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

object FragmentUtils {
    /**
     * Asks for the window insets again when a fragment resumes, so a page shown in a pager gets
     * them even though the window's insets did not change.
     */
    fun onResumed(fragment: Fragment) {
        fragment.view?.let { ViewCompat.requestApplyInsets(it) }
    }
}
