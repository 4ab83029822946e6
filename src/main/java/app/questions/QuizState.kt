package app.questions

import com.cyriro.android.api.QuizFeedback
import app.messaging.MessageConfigSource
import app.quiz.AnswerResult
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz

/**
 * Reducers replace single fields through copy, so every other field carries over unchanged; qotd
 * is the only field with a default, null.
 */
data class QuizState(
    val quiz: Quiz,
    val openedFromQuiz: Boolean,
    val communityCardIsVisible: Boolean,
    val messageConfigSource: MessageConfigSource,
    val globalQuestionMetrics: List<Pair<String, Float>?>,
    val questionsAndAnswers: List<AnswerResult>,
    val tapEvent: TapEvent,
    val hasPremiumAccess: Boolean,
    val qotd: Question? = null,
    val showReferralCard: Boolean,
    val maxLevel: Int?,
    val feedback: QuizFeedback,
    val levelUpSubjectInfos: List<LevelUpSubjectInfo?>
)
