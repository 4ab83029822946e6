/*
 * Quiz event whose params the results binder also passes to startQuiz.
 */
package app.questions

import com.cyriro.android.takequiz.TakeQuizParams

data class ReviewQuizQuestions(val params: TakeQuizParams) : QuizEvent()
