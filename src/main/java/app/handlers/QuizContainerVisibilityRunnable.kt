/*
 * Runnable that makes the fragment binding's motion layout visible when caseIndex is 0 and gone
 * for any other index, at the moment it runs.
 */
package app.handlers

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.cyriro.android.takequiz.TakeQuizFragment

internal class QuizContainerVisibilityRunnable(
    private val fragment: TakeQuizFragment,
    private val caseIndex: Int,
) : Runnable {

    override fun run() {
        with(fragment) {
            when (caseIndex) {
                0 -> binding.motionLayout.isVisible = true
                else -> binding.motionLayout.isGone = true
            }
        }
    }
}
