package app.quizconfig

import androidx.fragment.app.FragmentManager
import levelup.LevelUpSelectSubjectsFragment

/**
 * Opens the level-up setup sheet over the activity's fragment manager (FragmentFactory's
 * ToolbarState): the results of a level-up quiz retake through it.
 */
class QuizConfigBottomSheetUtil(private val fragmentManager: FragmentManager) {
    fun show() {
        LevelUpSelectSubjectsFragment().show(fragmentManager, "LevelUpSelectSubjectsFragment")
    }
}
