package navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

/**
 * The activity shown now (also named QuizSubmissionDialogUtil): LaunchActivity sets itself here
 * when it is created and clears it when it is destroyed.
 */
class LaunchNavigator {
    var activity: AppCompatActivity? = null

    /** Takes down the retry dialog of a failed save (ActionHandler 0) if one is shown, so one shows at a time. */
    fun hide() {
        (activity?.supportFragmentManager?.findFragmentByTag("RetryDialog") as DialogFragment?)?.dismissAllowingStateLoss()
    }
}
