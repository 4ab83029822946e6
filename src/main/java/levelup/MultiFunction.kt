/*
 * Maps Rx values into page actions with one class whose kind picks the mapping. The two-argument
 * apply builds the level-up quiz action from a quiz list and exam metadata, and the one-argument
 * apply wraps or replaces a single value. Shared instances live in the companion.
 */
package levelup

import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.UserExamMetadata

import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import model.QuizMode

class MultiFunction(val kind: Int) : Function<Any, Any>, BiFunction<Any, Any, Any> {
    // Keeps only the level-up quizzes and pairs them with the exam metadata's progress
    @Throws(Throwable::class)
    override fun apply(p1: Any, p2: Any): Any {
        // The latest reset of the level-up progress bounds the quizzes the completed card counts.
        return SetLevelUpQuizzes(
            ArrayList((p1 as List<Any?>).filter { (it as Quiz).mode == QuizMode.LEVEL_UP }.map { it as Quiz }),
            (p2 as UserExamMetadata).levelUpResets?.maxOfOrNull { it.dateTime }
        )
    }

    @Throws(Throwable::class)
    override fun apply(o: Any): Any {
        // For example INT_WRAPPER turns page 2 into SetCurrentPageIndex(2); kinds 0 and 6 ignore
        // their input, and kind 7 falls to else and wraps a ToolbarState.
        return when (kind) {
            0 -> ToolbarState.BackTapped
            1 -> SetHasPremiumAccess(o as Boolean)
            2 -> SetCurrentPageIndex((o as Number).toInt())
            4 -> SetResetProgressDidError(o as Boolean)
            5 -> SetSelectedSubjectId(o as String)
            6 -> ToolbarState.Idle
            else -> SetTapEvent(o as ToolbarState)
        }
    }

    /**
     * Each instance holds only its kind, so one can serve many subscriptions.
     */
    companion object {
        val FIRST_VALUE = MultiFunction(0)
        val BOOLEAN_WRAPPER = MultiFunction(1)
        val INT_WRAPPER = MultiFunction(2)
        val LEVEL_UP_FILTER = MultiFunction(3)
        val BOOLEAN_WRAPPER_TWO = MultiFunction(4)
        val STRING_WRAPPER = MultiFunction(5)
        val PAGE_STATE_MAPPER = MultiFunction(6)
        val SUBJECT_STATE_MAPPER = MultiFunction(7)
    }
}
