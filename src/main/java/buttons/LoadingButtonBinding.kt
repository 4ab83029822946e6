package buttons

import android.view.View
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import views.requireChildView

/** Binding of R.layout.loading_button, a merge layout: its root is the view it is inflated into. */
class LoadingButtonBinding(
    val button: MaterialButton,
    val progressIndicator: CircularProgressIndicator,
) : ViewBinding {

    override fun getRoot(): View = button.parent as View

    companion object {
        @JvmStatic
        fun bind(rootView: View) = LoadingButtonBinding(
            button = requireChildView(rootView, R.id.button),
            progressIndicator = requireChildView(rootView, R.id.progressIndicator),
        )
    }
}
