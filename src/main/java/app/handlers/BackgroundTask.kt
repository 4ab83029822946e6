package app.handlers

import androidx.navigation.fragment.NavHostFragment
import com.cyriro.android.R
import com.cyriro.android.takequiz.MockExamScoringFragment
import com.cyriro.android.takequiz.postquizanimation.PostQuizAnimationFragment

/**
 * Runs one of the delayed screen steps after a quiz, chosen by kind: 0 leaves the mock-exam scoring
 * interstitial for the mock exam's results, 1 moves the post-quiz animation on. target is cast to the
 * type that kind expects, so a mismatched pair throws ClassCastException when run. The merged
 * class's other kinds, library internals, are left out (README, merged classes).
 */
class BackgroundTask constructor(val kind: Int, val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val frg = target as MockExamScoringFragment
                frg.shouldNavigateOnResume = true
                val navController = NavHostFragment.findNavController(frg)
                navController.navigate(
                    R.id.actionScoringFragmentToMockExamMainFragment,
                    frg.arguments,
                    null
                )
            }
            1 -> {
                val frg = target as PostQuizAnimationFragment
                PostQuizAnimationFragment.navigateToNext(frg)
            }
        }
    }
}
