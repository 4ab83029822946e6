/*
 * Holds one carousel page's four images. inflate parses the layout with no parent and passes the
 * root to bind, which casts it to ConstraintLayout and fetches the images by id in constructor
 * order. bind also works on a view inflated elsewhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import views.requireChildView

/** Binding of R.layout.onboarding_item, one page of the welcome carousel. */
class OnboardingItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val imageBack: ImageView,
    @JvmField val imageContent: ImageView,
    @JvmField val imageFirst: ImageView,
    @JvmField val imageSecond: ImageView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /** Inflated without a parent; the adapter sets the layout params. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OnboardingItemBinding =
            bind(inflater.inflate(R.layout.onboarding_item, null, false))

        /**
         * All four ids must sit under a ConstraintLayout root. The fields are JvmField, so Java
         * reads them without getters.
         */
        @JvmStatic
        fun bind(rootView: View) = OnboardingItemBinding(
            rootView as ConstraintLayout,
            requireChildView(rootView, R.id.imageBack),
            requireChildView(rootView, R.id.imageContent),
            requireChildView(rootView, R.id.imageFirst),
            requireChildView(rootView, R.id.imageSecond),
        )
    }
}
