package app.quiz

import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Question

/**
 * An answer of a finished quiz with its question. otherPremiumQuestionRestricted marks a premium
 * question the user may not open (no premium access, and not the question of the day).
 */
data class AnswerResult(
    val question: Question,
    val answer: Answer,
    val questionIsFlagged: Boolean,
    val otherPremiumQuestionRestricted: Boolean,
)
