package itembinding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of the level-up list page (layout 2131558555): a list between two edge shadows. */
class ScrollingListBinding(
    private val rootView: FrameLayout,
    val startShadow: View,
    val recyclerView: RecyclerView,
    val endShadow: View,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
