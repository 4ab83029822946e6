package app.questions

import com.cyriro.android.takequiz.TakeQuizParams

/** Where the results screen goes. The hosting activity implements it. */
interface QuizResultsNavigator {
    /** Opens the take-quiz screen: a retake, or a tab's questions in review mode. */
    fun startQuiz(params: TakeQuizParams)

    fun closeQuizResults()
}
