/*
 * Holds the help screen's app bar, divider, list and toolbar. It has no inflate or bind, so
 * whoever builds it must pass in views already looked up.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

/** The views of the help screen's layout (fragment_help). */
class HelpBinding(
    private val rootView: LinearLayout,
    val appBar: AppBarLayout,
    val divider: View,
    val recyclerView: RecyclerView,
    val toolbar: MaterialToolbar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
