package app.chooseplan

import com.cyriro.android.base.SimpleDialogFragment

/**
 * A callback whose kind picks the body. Kind 11: the exam content failed to load again after a
 * retry in the content-error dialog (UpdateDialogAction variant 0), so the retry button stops
 * loading and the dialog stays for another try. The kinds of other screens (3, the post-quiz
 * animation's close; 17, a study-plan action) are added by their owners.
 */
class ActionCallback(val kind: Int, val target: Any) : () -> Unit {

    override fun invoke() {
        when (kind) {
            11 -> (target as SimpleDialogFragment).setButtonLoading(2131363241, false)
        }
    }
}
