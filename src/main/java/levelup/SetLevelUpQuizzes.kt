/*
 * Action carrying a quiz list and the optional last reset date.
 */
package levelup

import com.cyriro.android.api.common.Quiz
import java.time.LocalDateTime

internal data class SetLevelUpQuizzes(
    val quizzes: ArrayList<Quiz>,
    val lastLevelUpResetDate: LocalDateTime?
) : QuizAction()
