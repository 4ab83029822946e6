package app.quizconfig

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import levelup.LevelUpSelectSubjectsFragment

/**
 * Opens the level-up setup sheet over the activity's fragment manager (FragmentFactory's
 * ToolbarState): the results of a level-up quiz retake through it, so it opens at the subjects.
 */
class QuizConfigBottomSheetUtil(private val fragmentManager: FragmentManager) {
    fun show() {
        LevelUpSelectSubjectsFragment().apply { arguments = bundleOf("FromQuizResults" to true) }
            .show(fragmentManager, "LevelUpSelectSubjectsFragment")
    }
}
