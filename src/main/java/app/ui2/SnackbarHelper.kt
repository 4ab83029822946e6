package app.ui2

import android.view.View
import androidx.annotation.StringRes
import com.cyriro.android.launch.LaunchActivity

class SnackbarHelper(activity: LaunchActivity) {

    /**
     * Messages are shown against the activity's root content view.
     */
    val contentView: View = activity.findViewById(android.R.id.content)

    fun showSnackbarResource(
        @StringRes
        resId: Int
    ) {
        M7.i_2.g(
            contentView,
            contentView.resources.getText(resId)
        )
                .h()
    }

    fun showSnackbarMessage(message: String) {
        M7.i_2.g(
            contentView,
            message
        )
                .h()
    }

    fun showDelayedSnackbar(
            @StringRes
            resId: Int
    ) {
        // Runs one second later on the view's thread, using the resource id captured now.
        contentView.postDelayed(
                { showSnackbarResource(resId) }, 1000
        )
    }
}
