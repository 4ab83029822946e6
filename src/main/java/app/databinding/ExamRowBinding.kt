/*
 * Plain holder of an exam row's views with no inflate or bind of its own: whoever builds the
 * layout passes each view in, and kind is carried along unchanged.
 */
package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.widget.BorderedCardView

/** Binding of an exam-version row (layout 2131558666); [kind] is the merged binding's tag. */
class ExamRowBinding(
    private val rootView: FrameLayout,
    val divider: View,
    val card: BorderedCardView,
    val metadata: TextView,
    val examLockedSection: ComposeView,
    val title: TextView,
    val description: TextView,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
