package app.chooseplan

import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.takequiz.postquizanimation.PostQuizAnimationFragment

/**
 * A callback whose kind picks the body. Kind 11: the exam content failed to load again after a
 * retry in the content-error dialog (UpdateDialogAction variant 0), so the retry button stops
 * loading and the dialog stays for another try. Kind 3: the post-quiz animation's close moves on
 * to the level-up scoring. The kinds of other screens (17, a study-plan action) are added by their owners.
 */
class ActionCallback(val kind: Int, val target: Any) : () -> Unit {

    override fun invoke() {
        when (kind) {
            3 -> PostQuizAnimationFragment.navigateToNext(target as PostQuizAnimationFragment)
            11 -> (target as SimpleDialogFragment).setButtonLoading(2131363241, false)
        }
    }
}
