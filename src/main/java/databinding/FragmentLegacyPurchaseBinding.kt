/*
 * Holds the earlier-purchase screen's title, message and continue button. inflate hands its fresh
 * root to bind, which can also wrap a view inflated elsewhere. bind casts the root to LinearLayout
 * and fetches each child by id in constructor order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import com.cyriro.android.widget.PPLoadingButton
import views.requireChildView

/** Binding of R.layout.fragment_legacy_purchase: an earlier purchase, and the way on. */
class FragmentLegacyPurchaseBinding(
    private val rootView: LinearLayout,
    val legacyPurchaseTitle: TextView,
    val legacyPurchaseMessage: TextView,
    val legacyPurchaseContinueButton: PPLoadingButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * JvmStatic lets Java call inflate on the class itself. The parent supplies layout params,
         * and it receives the view only when attachToParent is set.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_legacy_purchase, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(rootView: View) = FragmentLegacyPurchaseBinding(
            rootView as LinearLayout,
            requireChildView(rootView, R.id.legacyPurchaseTitle),
            requireChildView(rootView, R.id.legacyPurchaseMessage),
            requireChildView(rootView, R.id.legacyPurchaseContinueButton),
        )
    }
}
