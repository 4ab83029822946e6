/*
 * Checks two StateMapper steps on hand-built quizzes and answers, without the Android runtime.
 * NON_MOCK_EXAM_ANSWERS reduces a list of quizzes to one answer per known question.
 * GLOBAL_QUESTION_METRICS keeps only the metrics of answered questions and wraps them in a
 * SetGlobalQuestionMetrics action.
 */
package app.stats

import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.Subject
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDateTime

class StateMapperTest {
    private fun answer(serial: String, correct: Boolean) = Answer(correct, setOf("a1"), serial)

    /**
     * Each quiz is dated at the same hour on the given day, so the day argument alone orders them.
     * The quiz-level counts are left at 0.
     */
    private fun quiz(day: Int, mode: QuizMode, vararg answers: Answer) = Quiz(
        objectId = "q$day", startedAt = ParseDate(LocalDateTime.of(2024, 5, day, 9, 0)), platform = null,
        examGuid = "EXAM", mode = mode, correctCount = 0, incorrectCount = 0, durationSeconds = 0,
        answers = answers.toList(), mockExam = null,
    )

    private fun questions(vararg serials: String): Map<String, Question> = serials.associateWith { serial ->
        mockQuestion(serial)
    }

    private fun mockQuestion(serial: String) = Question(
        serial, CompositeKey("EXAM", ExamVersion(1, 0, 0)), Subject("s1", "Subject"),
        quizmodel.QuestionType.values().first(), null, false, false, false, null,
    )

    @Test
    fun keepsTheLatestNonMockAnswerOfEachKnownQuestion() {
        val monday = quiz(6, QuizMode.QUICK10, answer("Q1", false), answer("Q2", true))
        val tuesday = quiz(7, QuizMode.TIMED, answer("Q1", true))
        // The mock exam is newer, but mock-exam answers never count.
        val mock = quiz(8, QuizMode.MOCK_EXAM, answer("Q1", false), answer("Q2", false))
        // Q9 is not a question of the exam.
        val other = quiz(5, QuizMode.QUICK10, answer("Q9", true))

        // The list is not in date order, so the result has to follow startedAt and not list
        // position. Q1 takes Tuesday's correct answer over Monday's miss, and Q2 keeps Monday's
        // answer.
        val answers = StateMapper.NON_MOCK_EXAM_ANSWERS.apply(questions("Q1", "Q2"), listOf(monday, mock, other, tuesday))

        assertEquals(listOf(answer("Q1", true), answer("Q2", true)), answers)
    }

    @Test
    fun globalMetricsAreThoseOfAnsweredQuestions() {
        val q1 = GlobalQuestionMetric(3, 1, "Q1", null)
        val q3 = GlobalQuestionMetric(2, 2, "Q3", null)

        val action = StateMapper.GLOBAL_QUESTION_METRICS.apply(
            listOf(answer("Q1", true), answer("Q1", false), answer("Q2", true)),
            mapOf("Q1" to q1, "Q3" to q3),
        )

        // Q1's two answers yield its metric once, Q2 has no metric to yield, and Q3 was never
        // answered.
        assertEquals(SetGlobalQuestionMetrics(listOf(q1)), action)
    }
}
