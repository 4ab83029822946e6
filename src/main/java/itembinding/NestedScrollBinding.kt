package itembinding

import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/** Binding of the level-up scroll page (layout 2131558558): a scroll view between two edge shadows. */
class NestedScrollBinding(
    private val rootView: FrameLayout,
    val startShadow: View,
    val scrollView: NestedScrollView,
    val endShadow: View,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
