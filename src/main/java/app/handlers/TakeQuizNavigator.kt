package app.handlers

import com.cyriro.android.api.common.Quiz

/**
 * Where the quiz screen leads (DI's TakeQuizInteractor, which the activity implements): the
 * results, the mock-exam scoring interstitial, the post-quiz animation, or back.
 */
interface TakeQuizNavigator {
    fun goToQuizResults(quiz: Quiz)

    fun goToMockExamScoring(quiz: Quiz)

    fun goToPostQuizAnimation(quiz: Quiz)

    fun leaveQuiz()
}
