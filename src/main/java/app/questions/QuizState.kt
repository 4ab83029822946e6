/*
 * Holds the state behind the quiz results screen in vals only, and reduceState swaps single fields
 * through copy. The quiz's answers drive both the question list and the metrics filter, and only
 * qotd has a default.
 */
package app.questions

import com.cyriro.android.api.QuizFeedback
import app.ui2.MessageConfigSource
import app.quiz.AnswerResult
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import levelup.LevelUpSubjectInfo

data class QuizState(
    val quiz: Quiz,
    val openedFromQuiz: Boolean,
    val communityCardIsVisible: Boolean,
    val messageConfigSource: MessageConfigSource,
    val globalQuestionMetrics: List<GlobalQuestionMetric>,
    val questionsAndAnswers: List<AnswerResult>,
    val tapEvent: TapEvent,
    val hasPremiumAccess: Boolean,
    val qotd: Question? = null,
    val showReferralCard: Boolean,
    val maxLevel: Int?,
    val feedback: QuizFeedback,
    val levelUpSubjectInfos: List<LevelUpSubjectInfo?>
)
