/*
 * Holds the sign-up form's e-mail field, its error text and the loading button. inflate parses the
 * layout and hands the root to bind, which casts it to LinearLayout and fetches the three children
 * by id in constructor order.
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
import com.cyriro.android.widget.PPTextField
import views.requireChildView

/** Binding of R.layout.fragment_create_account, the sign-up form. */
class FragmentCreateAccountBinding(
    private val rootView: LinearLayout,
    val createAccountEmail: PPTextField,
    val createAccountEmailError: TextView,
    val createAccountButton: PPLoadingButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates with attachToRoot false, so the parent only supplies layout params. The view is
         * added to the parent only when attachToParent is true and the parent isn't null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_create_account, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(rootView: View) = FragmentCreateAccountBinding(
            rootView as LinearLayout,
            requireChildView(rootView, R.id.createAccountEmail),
            requireChildView(rootView, R.id.createAccountEmailError),
            requireChildView(rootView, R.id.createAccountButton),
        )
    }
}
