/*
 * Holds typed references to the update password screen's views. UpdatePasswordPresenter reads the
 * two password fields and the footer button, writes error text into the Compose footer, and uses
 * the toolbar's up button to close the screen.
 */
package bindings

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.widget.PPTextField
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

/** The views of the update password screen's layout (fragment_update_password). */
class UpdatePasswordBinding(
    private val rootView: LinearLayout,
    val composeFooter: ComposeView,
    val appBar: AppBarLayout,
    val confirmPasswordTextField: PPTextField,
    val contentLayout: View,
    val passwordFooterButton: Button,
    val passwordTextField: PPTextField,
    val toolbar: MaterialToolbar,
) : ViewBinding {
    /**
     * Returns the LinearLayout itself, so callers need no cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
