/*
 * Plain JUnit checks of the take-quiz rules, with no Robolectric and no Datastore. The helpers
 * build a Quiz from a list of serials with its first answers already given, wrap it in a State
 * whose questions are loaded from those serials, and apply the numbered cases of
 * QuizStateFunctions. Case 17 jumps to an index and returns SetQuiz, case 13 resumes from a break,
 * and cases 15 and 16 give the previous and next index. The last test checks the exact-match
 * answer rule of QuestionData.
 */
package app.handlers

import app.questiongrid.QuestionGridTab
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamQuestion
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.Subject
import com.cyriro.android.takequiz.TakeQuizParams
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import quizmodel.QuestionType
import java.time.LocalDate
import java.time.LocalDateTime

/** The take-quiz rules of QuizStateFunctions, State and the answer check. */
class QuizRulesTest {
    /**
     * A fixed clock, so the quizzes and the state's date never depend on when the test runs.
     */
    private val now = LocalDateTime.of(2026, 1, 5, 9, 0)

    /**
     * The first `answered` serials get an answer, each correct with "a1". answered 2 of five means
     * q1 and q2 are answered.
     */
    private fun quiz(mode: QuizMode, serials: List<String>, answered: Int, resumed: Boolean = false) = Quiz(
        objectId = null, startedAt = ParseDate(now), platform = null, examGuid = "EXAM", mode = mode,
        correctCount = 0, incorrectCount = 0, durationSeconds = 0, mockExam = null,
        answers = serials.take(answered).map { Answer(true, setOf("a1"), it) },
        questionSerials = serials, resumedFromBreak = resumed,
    )

    private fun question(serial: String, type: QuestionType = QuestionType.MULTIPLE_CHOICE) = Question(
        serial, CompositeKey("EXAM", ExamVersion(1, 0, 0)), Subject("s1", "Subject"), type, null,
        isPremium = false, isLocked = false, isFlagged = false, date = null,
    )

    /**
     * All other State fields start empty or idle, and the loaded questions follow the quiz's
     * serials in order.
     */
    private fun state(quiz: Quiz, reviewMode: Boolean = false) = State(
        TakeQuizParams(quiz, reviewMode), "user", LocalDate.of(2026, 1, 5), quiz, null, null, emptyMap(), emptyMap(),
        emptyList(), false, QuizActionIdle, false, false, QuestionGridTab.ALL, false, null,
        QuestionsLoaded(ArrayList(quiz.questionSerials.map { QuestionData(question(it), null, emptyList()) })),
        false, null, null, false, emptyMap(), 0,
    )

    /**
     * The cast fails the test if the jump returns anything other than a SetQuiz.
     */
    private fun jump(state: State, index: Int) = (QuizStateFunctions.Case17.apply(index, state) as SetQuiz).quiz

    @Test
    fun mockExamBreaksOnceAtHalfTheQuestions() {
        val serials = listOf("q1", "q2", "q3", "q4", "q5")
        // Integer halving: 5 questions break at 2 answers, not at 1 or 3.
        assertTrue(jump(state(quiz(QuizMode.MOCK_EXAM, serials, 2)), 2).isOnBreak)
        assertFalse(jump(state(quiz(QuizMode.MOCK_EXAM, serials, 1)), 1).isOnBreak)
        assertFalse(jump(state(quiz(QuizMode.MOCK_EXAM, serials, 3)), 3).isOnBreak)
        // A quiz that has already resumed from its break does not break again.
        assertFalse(jump(state(quiz(QuizMode.MOCK_EXAM, serials, 2, resumed = true)), 2).isOnBreak)
        // Only mock exams break; a timed quiz with the same count does not.
        assertFalse(jump(state(quiz(QuizMode.TIMED, serials, 2)), 2).isOnBreak)
        // Review mode never breaks.
        assertFalse(jump(state(quiz(QuizMode.MOCK_EXAM, serials, 2), reviewMode = true), 2).isOnBreak)
        // Resuming ends the break for good.
        val onBreak = state(jump(state(quiz(QuizMode.MOCK_EXAM, serials, 2)), 2))
        val resumed = (QuizStateFunctions.Case13.apply(Unit, onBreak) as SetQuiz).quiz
        assertFalse(resumed.isOnBreak)
        // Moving on to 3 after resuming stays off break.
        assertFalse(jump(state(resumed), 3).isOnBreak)
    }

    @Test
    fun previousAndNextStayWithinTheQuiz() {
        val first = state(quiz(QuizMode.QUICK10, listOf("q1", "q2"), 0))
        // At the first question, previous stays at index 0.
        assertEquals(0, QuizStateFunctions.Case15.apply(Unit, first))
        assertEquals(1, QuizStateFunctions.Case16.apply(Unit, first))
        val last = state(jump(first, 1))
        // At the last question, next stays at index 1 instead of going past the end.
        assertEquals(1, QuizStateFunctions.Case16.apply(Unit, last))
    }

    @Test
    fun quizIsCompleteOnceEveryQuestionIsAnswered() {
        assertFalse(state(quiz(QuizMode.QUICK10, listOf("q1", "q2"), 1)).isQuizComplete())
        assertTrue(state(quiz(QuizMode.QUICK10, listOf("q1", "q2"), 2)).isQuizComplete())
        // In review mode the quiz counts as complete even with no answers.
        assertTrue(state(quiz(QuizMode.QUICK10, listOf("q1", "q2"), 0), reviewMode = true).isQuizComplete())
    }

    @Test
    fun aSelectionIsCorrectWhenItIsExactlyTheAnswers() {
        // Two correct answers, A and B, and one distractor, C.
        val content = ExamQuestion(
            dateAdded = now, lastUpdated = now, serial = "q1", type = QuestionType.MULTIPLE_SELECT, isFree = 1,
            isClassic = 0, isArchived = 0, knowledgeArea = "", knowledgeAreaSubcategory = "", question = "Pick two",
            passage = "", answer = "A", answer2 = "B", answer3 = null, answer4 = null, answer5 = null,
            answer6 = null, answer7 = null, answer8 = null, answer9 = null, distractor1 = "C", distractor2 = null,
            distractor3 = null, distractor4 = null, distractor5 = null, distractor6 = null, distractor7 = null,
            distractor8 = null, distractor9 = null, explanation = "", reference = "", images = null,
        )
        val item = QuestionData(question("q1", QuestionType.MULTIPLE_SELECT), content, emptyList())
        // a1 and a2 select the two answers, so this is exactly right.
        assertTrue(item.isCorrectFor(setOf("a1", "a2")))
        // Missing one answer, too many (adding distractor d1) or an empty set is wrong.
        assertFalse(item.isCorrectFor(setOf("a1")))
        assertFalse(item.isCorrectFor(setOf("a1", "a2", "d1")))
        assertFalse(item.isCorrectFor(emptySet()))
    }
}
