/*
 * Holds the code-entry screen's message, code field, its error text, the log-in button and a plain
 * resend Button. inflate parses the layout without attaching it, adds the view to parent only on
 * request, and passes the root to bind. bind casts the root to LinearLayout and fetches the five
 * children by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import com.cyriro.android.widget.PPLoadingButton
import com.cyriro.android.widget.PPTextField
import views.requireChildView

/** Binding of R.layout.fragment_magic_link_sent: the e-mailed code and the log-in button. */
class FragmentMagicLinkSentBinding(
    private val rootView: LinearLayout,
    val magicLinkSentMessage: TextView,
    val magicLinkSentCode: PPTextField,
    val magicLinkSentCodeError: TextView,
    val magicLinkSentLoginButton: PPLoadingButton,
    val magicLinkSentResendButton: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * When attachToParent is false or parent is null, the caller must add the returned root
         * itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_magic_link_sent, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Also works on a view inflated elsewhere, as long as its root is a LinearLayout.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentMagicLinkSentBinding(
            rootView as LinearLayout,
            requireChildView(rootView, R.id.magicLinkSentMessage),
            requireChildView(rootView, R.id.magicLinkSentCode),
            requireChildView(rootView, R.id.magicLinkSentCodeError),
            requireChildView(rootView, R.id.magicLinkSentLoginButton),
            requireChildView(rootView, R.id.magicLinkSentResendButton),
        )
    }
}
