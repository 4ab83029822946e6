package levelup

import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.UserExamMetadata

import model.QuizMode

class MultiFunction(val kind: Int) : rc.g_2<Any, Any>, rc.c_2<Any, Any, Any> {
    // Keeps only the level-up quizzes and pairs them with the exam metadata's progress
    @Throws(Throwable::class)
    override fun apply(p1: Any, p2: Any): Any {
        return LevelUpQuizzesLoaded((p1 as List<Any?>).filter { (it as Quiz).mode == QuizMode.LEVEL_UP }, (p2 as UserExamMetadata).levelUpProgress)
    }

    @Throws(Throwable::class)
    override fun apply(o: Any): Any {
        // Kind 3 has no branch here and would fall into the else cast; the presenter uses it only
        // where two values are combined. Kinds 0 and 6 ignore their input.
        return when (kind) {
            0 -> BackClicked
            1 -> AccessStatusChanged(o as Boolean)
            2 -> PageSelected((o as Number).toInt())
            4 -> FlagChanged(o as Boolean)
            5 -> SubjectSelected(o as String)
            6 -> InitialAction
            else -> ActionTriggered(o as LevelUpAction)
        }
    }

    /**
     * Shared instances. Kind 7 has no branch of its own and reaches the else case.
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
