/*
 * Holds the account details screen's views, looked up once from a root that is already inflated,
 * so callers reach each view by field and don't search the tree again. bind is the only entry
 * point. It casts the root to LinearLayout and fetches every child by id through the private child
 * helper, in constructor order, passing each one to the matching constructor parameter.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import com.cyriro.android.widget.PPAlertBox
import com.cyriro.android.widget.PPTextField
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

/** The views of the account details screen's layout (fragment_account_details). */
class AccountDetailsBinding(
    private val rootView: LinearLayout,
    val appBar: AppBarLayout,
    val toolbar: MaterialToolbar,
    val alertBox: PPAlertBox,
    val topRow: View,
    val nameText: TextView,
    val emailText: TextView,
    val textField: PPTextField,
    val middleRow: View,
    val examText: TextView,
    val bottomRow: View,
    val primaryText: TextView,
    val secondaryText: TextView,
    val editSubscription: Button,
    val helpCenter: Button,
    val deleteAccount: Button,
    val cancelAccountDeletion: Button,
) : ViewBinding {
    /**
     * Returns the same LinearLayout that bind was given, typed more narrowly than ViewBinding's
     * View.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The cast to T can't be checked at runtime, hence the suppression; T is inferred from the
         * constructor parameter that each call feeds.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T : View> View.child(id: Int): T = findViewById<View>(id) as T

        fun bind(view: View) = AccountDetailsBinding(
            view as LinearLayout, view.child(R.id.appBar), view.child(R.id.toolbar),
            view.child(R.id.alertBox), view.child(R.id.topRow), view.child(R.id.nameText),
            view.child(R.id.emailText), view.child(R.id.textField), view.child(R.id.middleRow),
            view.child(R.id.examText), view.child(R.id.bottomRow), view.child(R.id.primaryText),
            view.child(R.id.secondaryText), view.child(R.id.editSubscription),
            view.child(R.id.helpCenter), view.child(R.id.deleteAccount),
            view.child(R.id.cancelAccountDeletion),
        )
    }
}
