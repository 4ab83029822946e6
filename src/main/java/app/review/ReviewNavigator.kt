package app.review

import com.cyriro.android.takequiz.TakeQuizParams

/** Where the review tab goes: the questions it opens. The hosting activity implements it. */
interface ReviewNavigator {
    fun startQuiz(params: TakeQuizParams)
}
