package app.handlers

import com.cyriro.android.api.common.Quiz

/** The retry dialog's retry (ActionHandler 1); kind 0, the one the code builds, saves the in-progress [quiz] again. */
class QuizRetryAction(val kind: Int, val quizStore: InProgressQuizStore, val quiz: Quiz) : () -> Unit {
    override fun invoke() {
        quizStore.save(quiz, true)
    }
}
