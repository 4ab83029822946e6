/*
 * Quiz event whose params the results binder passes to startQuiz for a retake.
 */
package app.questions

import com.cyriro.android.takequiz.TakeQuizParams

data class RetakeQuiz(val params: TakeQuizParams) : QuizEvent()
