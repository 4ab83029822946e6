/*
 * Success callback for a content load started from a dialog: it clears the button's loading state,
 * dismisses the dialog and shows the update-success snackbar. Variant 0 targets the button that
 * retryAfterError set loading, and any other value targets the one that updateContent set.
 */
package app.ui2

import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment

class DismissAndNotifyAction(
    val fragment: SimpleDialogFragment,
    val examUpdateChecker: ExamUpdateChecker,
    val variant: Int
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> onRetrySucceeded()
            else -> onUpdateSucceeded()
        }
    }

    private fun onUpdateSucceeded() {
        fragment.setButtonLoading(2131362265, false)
        fragment.dismiss()
        examUpdateChecker.snackbarUtil.showSnackbarMessage(examUpdateChecker.resources.getString(R.string.update_content_success))
    }

    private fun onRetrySucceeded() {
        fragment.setButtonLoading(2131363241, false)
        fragment.dismiss()
        examUpdateChecker.snackbarUtil.showSnackbarMessage(examUpdateChecker.resources.getString(R.string.update_content_success))
    }
}
