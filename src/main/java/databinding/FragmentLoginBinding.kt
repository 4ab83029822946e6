/*
 * Holds the login form's e-mail field, its error text and the send-code button. inflate parses the
 * layout without attaching it, adds it to parent only on request, and passes the root to bind.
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

/** Binding of R.layout.fragment_login: the e-mail a login code is sent to. */
class FragmentLoginBinding(
    private val rootView: LinearLayout,
    val loginEmail: PPTextField,
    val loginEmailError: TextView,
    val loginSendCodeButton: PPLoadingButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_login, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Needs a LinearLayout root that holds all three ids; the children are fetched in the
         * order the constructor takes them.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentLoginBinding(
            rootView as LinearLayout,
            requireChildView(rootView, R.id.loginEmail),
            requireChildView(rootView, R.id.loginEmailError),
            requireChildView(rootView, R.id.loginSendCodeButton),
        )
    }
}
