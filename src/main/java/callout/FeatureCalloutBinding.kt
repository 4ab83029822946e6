/*
 * Finds the feature callout's image and text views inside the view the layout was inflated into
 * and keeps them as typed fields.
 */
package callout

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import views.requireChildView

/** Binding of R.layout.feature_callout, a merge layout inflated into rootView. */
class FeatureCalloutBinding(
    private val rootView: View,
    val imageView: ImageView,
    val textView: TextView,
) : ViewBinding {

    /**
     * The layout is a merge, so the root is the parent view passed to bind.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Lets Java call FeatureCalloutBinding.bind directly, without going through Companion.
         */
        @JvmStatic
        fun bind(rootView: View) = FeatureCalloutBinding(
            rootView,
            requireChildView(rootView, R.id.imageView),
            requireChildView(rootView, R.id.textView),
        )
    }
}
