/*
 * An action carrying the parameters needed to start a quiz.
 */
package levelup

import com.cyriro.android.takequiz.TakeQuizParams

data class StartQuiz(val params: TakeQuizParams) : LevelUpAction()
