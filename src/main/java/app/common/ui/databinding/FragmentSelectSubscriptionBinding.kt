/*
 * Splits inflation from binding: inflate builds the view tree and hands it to bind, which casts
 * the root and fetches the six child views by ID. The @JvmStatic functions are also callable from
 * Java as static methods.
 */
package app.common.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.common.ui.selectsubscription.PageIndicatorView
import com.cyriro.android.R
import com.google.android.material.appbar.MaterialToolbar
import views.requireChildView

/** Binding of R.layout.fragment_select_subscription: the card pager, its dots, the info text and the legal links. */
class FragmentSelectSubscriptionBinding(
    private val rootView: LinearLayout,
    val selectSubscriptionToolbar: MaterialToolbar,
    val selectSubscriptionViewPager: ViewPager2,
    val selectSubscriptionPageIndicatorView: PageIndicatorView,
    val selectSubscriptionInfo: TextView,
    val selectSubscriptionPrivacyPolicy: TextView,
    val selectSubscriptionTerms: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates without attaching, then attaches to parent only when attachToParent is true,
         * and binds; a null parent leaves the view detached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_select_subscription, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Works on any already inflated view of this layout. Each requireChildView result must fit
         * the constructor parameter in the same position, so the argument order must follow the
         * constructor's; a root that is not a LinearLayout makes the cast throw.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentSelectSubscriptionBinding(
            rootView as LinearLayout,
            requireChildView(rootView, R.id.selectSubscriptionToolbar),
            requireChildView(rootView, R.id.selectSubscriptionViewPager),
            requireChildView(rootView, R.id.selectSubscriptionPageIndicatorView),
            requireChildView(rootView, R.id.selectSubscriptionInfo),
            requireChildView(rootView, R.id.selectSubscriptionPrivacyPolicy),
            requireChildView(rootView, R.id.selectSubscriptionTerms),
        )
    }
}
