/*
 * Builds a QuizResultsViewModel around a shared test Datastore and a QuizResultsHelper with fixed
 * date patterns. The tests read the rendered state through processItem and the navigation event
 * through mapInput. Each quiz's answers are generated from counts of correct and incorrect
 * answers. Some tests change the state by passing an action through reduceState and then setInput,
 * and render again afterwards. JUnit creates a new class instance per test, so examQuestions set
 * on the datastore lasts only for that test.
 */
package app.questions

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.lifecycle.SavedStateHandle
import org.robolectric.RuntimeEnvironment
import app.analytics.tracking.AnalyticsTracker
import app.analytics.tracking.CrashReporter
import app.analytics.tracking.CustomerIOTracker
import app.analytics.tracking.ElkApiHolder
import app.analytics.tracking.IntercomWrapper
import app.analytics.tracking.UserExamState
import app.chooseplan.AccessibleTextFormatter
import app.review.testDatastore
import app.datastore.ApiClient
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.ElkApiCoordinator
import app.datastore.ElkLogger
import app.datastore.SelectedExamData
import app.datastore.SessionData
import app.qotd.QotdSource
import app.quiz.AnswerResult
import app.results.QuizResultsHelper
import app.ui2.AlarmManagerWrapper
import app.ui2.AppContextHolder
import app.ui2.ContextHolder
import app.ui2.DateTimeKt
import app.ui2.FileStorage
import app.ui2.ReferralMessageManager
import app.ui2.ReminderScheduler
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.Subject
import com.cyriro.android.api.common.UserExamMetadata
import com.cyriro.android.api.response.ExamQuestions
import io.reactivex.rxjava3.schedulers.Schedulers
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import quizmodel.QuestionType
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Optional

@RunWith(RobolectricTestRunner::class)
class QuizResultsViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * One datastore supplies the preferences, the selected exam and the logger, so the view model
     * and its helpers share its state.
     */
    private val datastore = testDatastore(context)
    private val selectedExamData = datastore.selectedExamData
    private val appPreferences = datastore.appPreferences
    private val tracker = datastore.logger

    /**
     * A question in a single subject. Setting premium marks it as a premium question, which the
     * restriction test relies on.
     */
    private fun question(serial: String, premium: Boolean = false) = Question(
        serial, CompositeKey("EXAM", ExamVersion(1, 0, 0)), Subject("s1", "Anatomy"), QuestionType.MULTIPLE_CHOICE,
        null, premium, false, false, null,
    )

    private fun quiz(mode: QuizMode, correct: Int, incorrect: Int): Quiz {
        // Answers are for Q0 to Q(n-1), and the first `correct` of them are right. For example,
        // quiz(TIMED, 20, 5) gives Q0 to Q19 correct and Q20 to Q24 wrong.
        val answers = List(correct + incorrect) { Answer(it < correct, setOf("a1"), "Q$it") }
        return Quiz(
            objectId = "quiz", startedAt = ParseDate(LocalDateTime.of(2026, 5, 3, 15, 7)), platform = null,
            examGuid = "EXAM", mode = mode, correctCount = correct, incorrectCount = incorrect, durationSeconds = 125,
            answers = answers, mockExam = null,
        )
    }

    private fun viewModel(quiz: Quiz): QuizResultsViewModel {
        val resources = context.resources
        val helper = QuizResultsHelper(
            "at", DateTimeKt(), MockExamScorer(), resources, AccessibleTextFormatter(resources, 1), datastore,
            DateTimeFormatter.ofPattern("MMMM d"), DateTimeFormatter.ofPattern("MMMM d, yyyy"), DateTimeFormatter.ofPattern("h:mma"),
        )
        // The quiz and the opened-from-quiz flag arrive under SavedStateHandle keys.
        return QuizResultsViewModel(
            SavedStateHandle(mapOf("Quiz" to quiz, "OpenedFromQuiz" to true)), helper, datastore,
            QotdSource(context, datastore, DateTimeKt()), appPreferences, ElkLogger(ElkApiHolder(ElkApiCoordinator()), datastore, selectedExamData),
            ReferralMessageManager(datastore, DateTimeKt()), tracker, DateTimeKt(),
        )
    }

    /**
     * Renders the current state into the view state that the tests assert on.
     */
    private fun QuizResultsViewModel.viewState() = processItem(currentState())

    @Test
    fun scoreColourBandsAreStrictlyAboveThreeQuartersAndAboveHalf() {
        // 8 of 10 is 0.8, which is above three quarters, so the score is in the high band.
        assertEquals(R.color.quiz_results_score_high, viewModel(quiz(QuizMode.QUICK10, 8, 2)).viewState().overview.gauge!!.scoreColor)
        // 3 of 4 is exactly 0.75, which is not strictly above three quarters but is above half, so
        // the score is in the middle band.
        assertEquals(R.color.quiz_results_score_mid, viewModel(quiz(QuizMode.QUICK10, 3, 1)).viewState().overview.gauge!!.scoreColor)
        // 5 of 10 is exactly half, which is not above half, so the score is in the low band.
        assertEquals(R.color.quiz_results_score_low, viewModel(quiz(QuizMode.QUICK10, 5, 5)).viewState().overview.gauge!!.scoreColor)
    }

    @Test
    fun retakeIsHiddenForMockExamRecallAndUnknownModes() {
        for (mode in listOf(QuizMode.MOCK_EXAM, QuizMode.RECALL_CHALLENGE, QuizMode.UNKNOWN)) {
            // The mode name is the failure message, so a failing case names its mode.
            assertEquals(mode.name, View.GONE, viewModel(quiz(mode, 5, 5)).viewState().retakeVisibility)
        }
        // A Quick-10 quiz with the same score keeps the retake visible, so the hiding above
        // depends on the mode alone.
        assertEquals(View.VISIBLE, viewModel(quiz(QuizMode.QUICK10, 5, 5)).viewState().retakeVisibility)
    }

    @Test
    fun premiumQuestionsWithoutAccessAreRestrictedUnlessQotdAndHideTheRetake() {
        // Both answered serials are premium questions in the datastore's question list.
        datastore.examQuestions = ExamQuestions(listOf(question("Q0", premium = true), question("Q1", premium = true)))
        // Q0 is correct and Q1 is wrong, and the view model has no premium access.
        val viewModel = viewModel(quiz(QuizMode.QUICK10, 1, 1))
        // The metadata's serial list holds only Q1, and the flag assertion below follows that
        // list.
        val metadata = UserExamMetadata("m", "EXAM", null, null, listOf("Q1"), null, null, null, null, null)

        val action = viewModel.toSetQuestionsAndAnswers(Optional.of(question("Q1", premium = true)), metadata, false)
        val results = (action as SetQuestionsAndAnswers).questionsAndAnswers
        // Q1 is the premium question passed in, so only the other premium question, Q0, is
        // restricted.
        assertEquals(listOf(true, false), results.map(AnswerResult::otherPremiumQuestionRestricted))
        // Only Q1 is flagged, matching the metadata list.
        assertEquals(listOf(false, true), results.map(AnswerResult::questionIsFlagged))

        // Feeding the action back into the state hides the retake while restricted questions are
        // in the results.
        viewModel.setInput(reduceState(action, viewModel.currentState()))
        assertEquals(View.GONE, viewModel.viewState().retakeVisibility)
        // Granting premium access brings the retake back, with the same questions.
        viewModel.setInput(reduceState(SetPremiumAccess(true), viewModel.currentState()))
        assertEquals(View.VISIBLE, viewModel.viewState().retakeVisibility)
    }

    @Test
    fun aTimedQuizWithoutALimitIsRetakenWithAMinutePerTenQuestions() {
        // 25 answers and no time limit set on the quiz.
        val viewModel = viewModel(quiz(QuizMode.TIMED, 20, 5))

        // A Dismiss tap event maps to a RetakeQuiz event here.
        val event = viewModel.mapInput(reduceState(SetTapEvent(Dismiss), viewModel.currentState()))

        val retake = (event as RetakeQuiz).params.quiz
        // 25 questions give 3 minutes, so the partial group of five still counts as a whole
        // minute.
        assertEquals(3, retake.timeLimitMinutes)
        // All 25 serials carry over, the answers are cleared, and the retake is a fresh quiz
        // rather than a review.
        assertEquals(25, retake.questionSerials.size)
        assertTrue(retake.answers.isEmpty())
        assertFalse(event.params.reviewMode)
    }
}
