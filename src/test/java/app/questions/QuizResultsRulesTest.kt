/*
 * Calls globalQuestionMetricsAction with metrics keyed by question serial and a results state, and
 * checks which metrics end up in the action it returns. Every state field except the quiz is
 * fixed, so the quiz's answers are the only input that varies.
 */
package app.questions

import app.data.NoBanner
import app.ui2.ReferralsQuizResults
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDateTime

class QuizResultsRulesTest {
    /**
     * Every answer picks a1; only the correctness flag and the serial differ.
     */
    private fun answer(serial: String, correct: Boolean) = Answer(correct, setOf("a1"), serial)

    private fun state(quiz: Quiz) = QuizState(
        quiz = quiz,
        openedFromQuiz = true,
        communityCardIsVisible = true,
        messageConfigSource = ReferralsQuizResults(quiz, true),
        globalQuestionMetrics = emptyList(),
        questionsAndAnswers = emptyList(),
        tapEvent = NoTap,
        hasPremiumAccess = false,
        showReferralCard = false,
        maxLevel = null,
        feedback = NoBanner,
        levelUpSubjectInfos = emptyList(),
    )

    /**
     * The correct and incorrect counts are counted from the answers, so they always agree with the
     * answer list.
     */
    private fun quiz(vararg answers: Answer) = Quiz(
        objectId = "q1", startedAt = ParseDate(LocalDateTime.of(2026, 5, 3, 15, 7)), platform = null,
        examGuid = "EXAM", mode = QuizMode.QUICK10, correctCount = answers.count { it.isCorrect },
        incorrectCount = answers.count { !it.isCorrect }, durationSeconds = 125, answers = answers.toList(), mockExam = null,
    )

    /**
     * Every metric carries the same numbers, so metrics differ only by serial.
     */
    private fun metric(serial: String) = GlobalQuestionMetric(3, 1, serial, null)

    @Test
    fun metricsAreKeptForTheAnsweredQuestionsOnly() {
        val state = state(quiz(answer("Q1", true), answer("Q2", false)))
        // An insertion-ordered map puts the unanswered Q3 between the answered ones. Q3 must be
        // dropped and Q1 then Q2 kept; that order matches both the map and the answers here.
        val metrics = linkedMapOf("Q1" to metric("Q1"), "Q3" to metric("Q3"), "Q2" to metric("Q2"))

        val action = globalQuestionMetricsAction(metrics, state)

        assertEquals(listOf(metric("Q1"), metric("Q2")), action.metrics)
    }
}
