package app.ui2

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.cyriro.android.base.SimpleDialogFragment

/**
 * The dialog over the activity that says a delete-account request failed
 * (AccountDeletionDependencies' deleteAccountRequestedDialogUtil): the one shown is kept so that a
 * new one replaces it.
 */
class ProgressDialogHelper(
    activity: AppCompatActivity,
    val fragmentManager: FragmentManager,
) {
    var currentDialog: SimpleDialogFragment? = null
}
