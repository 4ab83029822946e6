/*
 * Typed handle on the choose-plan sheet: inflate builds the layout detached from the parent and
 * looks up its seven child views in one go.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import com.cyriro.android.widget.PPLoadingButton
import com.google.android.material.button.MaterialButton
import views.requireChildView

/** Binding of R.layout.fragment_choose_plan, the choose-plan sheet. */
class ChoosePlanBinding(
    private val rootView: LinearLayout,
    val closeButton: ImageButton,
    val questionCountCallout: TextView,
    val tableToggle: MaterialButton,
    val comparisonTable: RecyclerView,
    val planList: RecyclerView,
    val purchaseButton: PPLoadingButton,
    val tryFree: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * There is no attach flag and no bind over an existing view, so the caller adds root to a
         * parent if needed. A root that is not a LinearLayout fails the cast with
         * ClassCastException.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ChoosePlanBinding {
            val root = inflater.inflate(R.layout.fragment_choose_plan, parent, false) as LinearLayout
            // Arguments follow the constructor's order. Several parameters share a type (two
            // RecyclerViews and two TextViews), so swapped ids would still compile.
            return ChoosePlanBinding(
                root,
                requireChildView(root, R.id.closeButton),
                requireChildView(root, R.id.questionCountCallout),
                requireChildView(root, R.id.tableToggle),
                requireChildView(root, R.id.comparisonTable),
                requireChildView(root, R.id.planList),
                requireChildView(root, R.id.purchaseButton),
                requireChildView(root, R.id.tryFree),
            )
        }
    }
}
