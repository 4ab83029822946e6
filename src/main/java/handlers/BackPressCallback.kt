package handlers

import androidx.activity.OnBackPressedCallback

/**
 * Keeps the back button from leaving the screens after a quiz (mock-exam scoring, level-up
 * scoring, the post-quiz animation), which move on by themselves or by their button. [kind] tells
 * the screens apart; each swallows the back press the same way.
 */
class BackPressCallback(enabled: Boolean, val kind: Int) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
    }
}
