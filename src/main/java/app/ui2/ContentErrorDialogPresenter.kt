/*
 * Shows a cancelable error dialog about exam content. It builds a SimpleDialogFragment with one
 * button, puts the title, message, button configs and cancel flag into its argument Bundle, and
 * shows it through the held FragmentManager. It also keeps a date formatter and a list of dialog
 * tags.
 */
package app.ui2

import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.analytics.tracking.AnalyticsTracker
import com.cyriro.android.base.SimpleDialogFragment
import java.time.format.DateTimeFormatter

class ContentErrorDialogPresenter(
        val resources: Resources,
        val fragmentManager: FragmentManager,
        val browserUtil: BrowserUtil,
        val analytics: AnalyticsTracker
) {
    /**
     * Prints the full month name, a zero-padded day and the year, so day 5 of a month prints as
     * "05".
     */
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM dd, yyyy")

    /**
     * Tags of update and error dialogs; "ExamContentErrorDialog" is the same tag that
     * showExamContentError shows its dialog under.
     */
    val updateDialogTags = listOf(
            "MinorUpdateDialog",
            "Discontinuing",
            "DiscontinuedForceUpdateDialog",
            "MajorUpdateDialog",
            "ExamContentErrorDialog",
            "AppUpdateDialog"
    )

    fun showExamContentError() {
        val buttonConfigs = arrayOf(SimpleDialogFragment.ButtonConfig(
                buttonId = 2131362198,
                buttonText = 2132017439,
                style = 2132083120,
                customTextColor = 2131099781
        ))
        val message = resources.getString(2132017448)
        val dialog = SimpleDialogFragment()
        // The values are set as fragment arguments before show(), and Android keeps fragment
        // arguments when it recreates the fragment.
        val args = Bundle()
        args.putInt("titleId", 2132017212)
        args.putString("message", message)
        args.putParcelableArray("buttonConfigs", buttonConfigs)
        args.putBoolean("isCancelable", true)
        dialog.arguments = args
        // DialogController.bindCallbacks acts only on the tag "SimpleDialog", so it binds no
        // callbacks to a dialog shown under this tag.
        dialog.show(fragmentManager, "ExamContentErrorDialog")
    }
}
