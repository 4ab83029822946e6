/*
 * Decides whether a referral prompt may be shown and records when one was shown.
 * shouldShowReferral first needs a purchased exam or stored referral info, then applies the rule
 * for the source: a quiz with no wrong answers, a mock exam score of at least 80 percent, or a
 * quiz streak of at least ten. The quiz and mock prompts are held back while the last end date is
 * under 30 days old. updateReferralConfig writes start and end dates into the matching slot of the
 * user's message config and sends a changed config to the server without waiting for the result.
 */
package app.ui2

import app.api.ApiRequestAction
import app.datastore.Datastore
import app.dispatch5.UserExamMetadataAction
import app.streak.countItemsBefore
import com.cyriro.android.api.common.MessageConfig
import com.cyriro.android.api.common.MessageConfigOptions
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ReferralMessageConfig
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import java.time.temporal.ChronoUnit

class ReferralMessageManager(private val datastore: Datastore,
                             private val currentDateTimeWrapper: DateTimeKt) {
    fun shouldShowReferral(messageConfigSource: MessageConfigSource): Boolean  {
        with(datastore) {
            if (!isCurrentExamPurchased() && referralInfo == null) return false
            // messageConfig here is the ReferralMessageConfig inside the user's message config; it
            // is null when any link is missing, and then no last end date applies.
            val messageConfig = userExamMetadata?.messageConfig?.quizResults
            when(messageConfigSource) {
                is ReferralsQuizResults -> {
                    val quizMessageConfigOptions = messageConfig?.quizResults
                    val lastEndDate = quizMessageConfigOptions?.endDate?.dateTime?.toLocalDate()
                    val today = currentDateTimeWrapper.today()
                    // Example: with 19 stored quizzes, opening from a quiz counts 20 attempts,
                    // which passes the check below. A source not opened from a quiz returns false
                    // anyway, so only the plus-one branch affects the result.
                    val numberOfAttempts = when(messageConfigSource.openedFromQuiz) {
                        true -> quizzes.size + 1
                        else -> quizzes.size
                    }
                    return when {
                        !messageConfigSource.openedFromQuiz -> false
                        messageConfigSource.quiz.incorrectCount != 0 -> false
                        numberOfAttempts < 20 -> return false
                        lastEndDate != null && shownRecently(lastEndDate, today) -> false
                        else -> true
                    }
                }
                is ReferralsMockExamResults -> {
                    val quizMessageConfigOptions = messageConfig?.quizResults
                    val lastEndDate = quizMessageConfigOptions?.endDate?.dateTime?.toLocalDate()
                    val today = currentDateTimeWrapper.today()
                    // Example: 8 correct and 2 incorrect give 0.8, which passes. With no answers
                    // the division is 0/0 and gives NaN, and the negated comparison below then
                    // rejects it.
                    val percentage = messageConfigSource.quiz.correctCount.toFloat() /
                            (messageConfigSource.quiz.incorrectCount + messageConfigSource.quiz.correctCount)
                    return when {
                        !messageConfigSource.openedFromQuiz -> return false
                        !(percentage >= .80) -> false
                        lastEndDate != null && shownRecently(lastEndDate, today) -> false
                        else -> true
                    }
                }
                TenDayStreakSource -> {
                    val tenDayStreakMessageConfigOptions = messageConfig?.tenDayStreak
                    val today = currentDateTimeWrapper.today()
                    val smartExamDate = userExamMetadata?.examDate?.dateTime?.toLocalDate()
                    val lastStartDate = tenDayStreakMessageConfigOptions?.startDate?.dateTime?.toLocalDate()
                    val lastEndDate = tenDayStreakMessageConfigOptions?.endDate?.dateTime?.toLocalDate()
                    // The streak score is the count from quizzes.countItemsBefore(today), and a
                    // score below 10 never shows the prompt.
                    val quizStreakScore = quizzes.countItemsBefore(today)
                    return when {
                        quizStreakScore < 10 -> false
                        // A recent end date blocks the prompt only when a start date exists and is
                        // not today. The prompt is also withheld when the exam date is tomorrow.
                        lastStartDate != null && lastStartDate != today && lastEndDate != null && shownRecently(lastEndDate, today) -> false
                        smartExamDate == today.plusDays(1L) -> false
                        else -> true
                    }
                }
            }
        }
    }


    /**
     * Does nothing without user exam metadata. A completed prompt sets the start date to now,
     * otherwise the earlier start is kept, and the end date is always set to now.
     */
    fun updateReferralConfig(messageConfigSource: MessageConfigSource, completed: Boolean) {
        with(datastore) {
            val userExamMetadata = userExamMetadata ?: return
            val messageConfig = userExamMetadata.messageConfig
            // Both quiz sources share the quizResults options slot, and the streak uses
            // tenDayStreak.
            val messageConfigOptions = when (messageConfigSource) {
                is ReferralsQuizResults, is ReferralsMockExamResults -> messageConfig?.quizResults?.quizResults
                TenDayStreakSource -> messageConfig?.quizResults?.tenDayStreak
            }
            val startDate = when (completed) {
                true -> ParseDate(currentDateTimeWrapper.currentDateTime())
                else -> messageConfigOptions?.startDate
            }
            val messageConfigOptionsUpdated = MessageConfigOptions(
                startDate = startDate,
                endDate = ParseDate(currentDateTimeWrapper.currentDateTime())
            )
            // The new config copies the existing one and creates MessageConfig or
            // ReferralMessageConfig when either is null, so the slot that is not being updated is
            // preserved.
            val updatedMessageConfig = when (messageConfigSource) {
                is ReferralsQuizResults, is ReferralsMockExamResults -> when (messageConfig) {
                    null -> MessageConfig(ReferralMessageConfig(quizResults = messageConfigOptionsUpdated))
                    else -> messageConfig.copy(quizResults = messageConfig.quizResults?.copy(
                        quizResults = messageConfigOptionsUpdated
                    ) ?: ReferralMessageConfig(quizResults = messageConfigOptionsUpdated))
                }
                TenDayStreakSource -> when (messageConfig) {
                    null -> MessageConfig(ReferralMessageConfig(tenDayStreak = messageConfigOptionsUpdated))
                    else -> messageConfig.copy(quizResults = messageConfig.quizResults?.copy(
                        tenDayStreak = messageConfigOptionsUpdated
                    ) ?: ReferralMessageConfig(tenDayStreak = messageConfigOptionsUpdated))
                }
            }
            when {
                // No change
                messageConfig == updatedMessageConfig -> return
                else -> {
                    // With no selected exam or no user exam metadata nothing is sent. Otherwise
                    // the config is PUT to the server and UserExamMetadataAction then runs with
                    // it; errors are turned into Unit, and the chain subscribes on ioScheduler and
                    // observes on observeScheduler.
                    val examMetadata = selectedExamData.examMetadata
                    val currentUserExamMetadata = datastore.userExamMetadata
                    when {
                        examMetadata == null || currentUserExamMetadata == null -> Single.just(Unit)
                        else -> parseApi.execute(ApiRequestAction.PutMessageConfig(updatedMessageConfig, parseApi, currentUserExamMetadata.objectId))
                            .concatMap(UserExamMetadataAction(currentUserExamMetadata, updatedMessageConfig, datastore, examMetadata))
                            .onErrorReturnItem(Unit)
                            .subscribeOn(ioScheduler)
                            .observeOn(observeScheduler)
                    }.subscribe()
                }
            }
        }
    }

    /** A prompt last shown fewer than 30 days before today waits. */
    private fun shownRecently(lastEndDate: LocalDate, today: LocalDate): Boolean =
        ChronoUnit.DAYS.between(lastEndDate, today) < 30
}
