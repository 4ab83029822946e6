package app.common

import android.view.HapticFeedbackConstants
import app.handlers.CorrectnessEvent
import app.handlers.TakeQuizPresenter
import bindings.QuizScreenBinding
import com.cyriro.android.R
import com.cyriro.android.takequiz.TakeQuizFragment
import io.reactivex.rxjava3.functions.Consumer

/**
 * Kind 10: a question picked in the question grid closes the grid. Kind 11: a checked answer
 * ([CorrectnessEvent]) is felt as a confirming or rejecting haptic.
 */
class SharedConsumer(val kind: Int, val target: Any) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            10 -> ((target as TakeQuizFragment).binding as QuizScreenBinding).motionLayout.transitionToState(R.id.showAnswer)
            else -> if (value is CorrectnessEvent) {
                val view = (target as TakeQuizPresenter).view.requireView()
                view.performHapticFeedback(
                    if (value.isCorrect) HapticFeedbackConstants.CONFIRM else HapticFeedbackConstants.REJECT
                )
            }
        }
    }
}
