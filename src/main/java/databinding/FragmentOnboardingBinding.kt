/*
 * Holds the welcome carousel's pager and its four buttons. inflate parses the layout and passes
 * the root to bind, which casts it to LinearLayout and fetches the five children by id in
 * constructor order. The fields are JvmField, so Java reads them directly with no getters.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.cyriro.android.R
import views.requireChildView

/** Binding of R.layout.fragment_onboarding, the welcome carousel. */
class FragmentOnboardingBinding(
    private val rootView: LinearLayout,
    @JvmField val pager: ViewPager2,
    @JvmField val previousPage: Button,
    @JvmField val nextPage: Button,
    @JvmField val next: Button,
    @JvmField val back: Button,
) : androidx.viewbinding.ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The parent supplies layout params. It gets the view only when attachToParent is true and
         * the parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnboardingBinding =
            bind(inflater.inflate(R.layout.fragment_onboarding, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(rootView: View) = FragmentOnboardingBinding(
            rootView as LinearLayout,
            requireChildView(rootView, R.id.pager),
            requireChildView(rootView, R.id.previousPage),
            requireChildView(rootView, R.id.nextPage),
            requireChildView(rootView, R.id.next),
            requireChildView(rootView, R.id.back),
        )
    }
}
