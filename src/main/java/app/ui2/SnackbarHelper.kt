/*
 * Shows short snackbars anchored to the activity's content root, using a string resource, a plain
 * string, or a resource after a one-second delay.
 */
package app.ui2

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar

class SnackbarHelper(activity: AppCompatActivity) {

    val contentView: View = activity.findViewById<View>(android.R.id.content)!!

    fun showSnackbarResource(
        @StringRes
        resId: Int
    ) {
        Snackbar.make(
            contentView,
            contentView.resources.getText(resId),
            Snackbar.LENGTH_SHORT
        )
                .show()
    }

    fun showSnackbarMessage(message: String) {
        Snackbar.make(
            contentView,
            message,
            Snackbar.LENGTH_SHORT
        )
                .show()
    }

    fun showDelayedSnackbar(
            @StringRes
            resId: Int
    ) {
        // postDelayed queues the call on the content view's message queue, so it runs on the main
        // thread about one second later.
        contentView.postDelayed(
                { showSnackbarResource(resId) }, 1000
        )
    }
}
