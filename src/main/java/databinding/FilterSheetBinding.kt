/*
 * Holds the filter sheet's views, from the apply button and shadows to the subject picker. It has
 * no inflate or bind of its own, so it is built from views already looked up. Its root is
 * reachable under two names.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.widget.PPAlertBox
import com.cyriro.android.widget.PPLoadingButton
import com.cyriro.android.widget.selectsubjects.SelectSubjectsWidget
import com.google.android.material.button.MaterialButton

/** The views of fragment_filter_sheet; the root is the sheet's background. */
class FilterSheetBinding(
    private val rootView: ConstraintLayout,
    val subtitleView: PPLoadingButton,
    val bottomShadow: View,
    val applyButton: MaterialButton,
    val topShadow: View,
    val iconView: ImageView,
    val titleView: TextView,
    val alertBox: PPAlertBox,
    val messageView: TextView,
    val scrollView: NestedScrollView,
    val selectSubjectsWidget: SelectSubjectsWidget,
) : ViewBinding {
    /**
     * Another name for the root; this and getRoot() return the one ConstraintLayout.
     */
    val sheetBackground: ConstraintLayout
        get() = rootView

    override fun getRoot(): ConstraintLayout = rootView
}
