/*
 * Row binding for the plan list: inflate creates one detached row and resolves its four children,
 * and getRoot returns the LinearLayout root.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import views.requireChildView

/** Binding of R.layout.choose_plan_row: a plan (title, discount tag, price per month) or the plans' header. */
class ChoosePlanRowBinding(
    private val rootView: LinearLayout,
    val planTitle: TextView,
    val planDiscount: TextView,
    val planDiscountTag: ComposeView,
    val planPricePerMonth: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The parent only supplies layout params; the row is never attached here. The three
         * TextView ids must follow the constructor order, since swapping them would still compile.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ChoosePlanRowBinding {
            val root = inflater.inflate(R.layout.choose_plan_row, parent, false) as LinearLayout
            return ChoosePlanRowBinding(
                root,
                requireChildView(root, R.id.planTitle),
                requireChildView(root, R.id.planDiscount),
                requireChildView(root, R.id.planDiscountTag),
                requireChildView(root, R.id.planPricePerMonth),
            )
        }
    }
}
