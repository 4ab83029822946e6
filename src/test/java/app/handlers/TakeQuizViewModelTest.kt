/*
 * Builds a TakeQuizViewModel over a real Datastore on the Robolectric application, marks the
 * quiz's questions as loaded, and then calls the view model's steps directly. processItem gives
 * the header timer, QuizReducer and TakeQuizStateAction turn taps into actions, and mapInput gives
 * the event a state leads to. The datastore and the view model both get a TestScheduler that is
 * never advanced, so nothing scheduled on it runs during a test. setUp must run before any helper,
 * because viewModel reads the datastore that setUp builds.
 */
package app.handlers

import androidx.lifecycle.SavedStateHandle
import org.robolectric.RuntimeEnvironment
import app.analytics.tracking.AnalyticsTracker
import app.analytics.tracking.CrashReporter
import app.analytics.tracking.CustomerIOTracker
import app.analytics.tracking.IntercomWrapper
import app.analytics.tracking.UserExamState
import app.binding.LoadingButtonBinding
import app.datastore.ApiClient
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.datastore.SessionData
import app.qotd.QotdSource
import app.ui2.AlarmManagerWrapper
import app.ui2.AppContextHolder
import app.ui2.ContextHolder
import app.ui2.DateTimeKt
import app.ui2.FileStorage
import app.ui2.ReminderScheduler
import android.content.Context
import android.content.SharedPreferences
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamQuestion
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.Subject
import com.cyriro.android.takequiz.TakeQuizParams
import io.customer.sdk.CustomerIOBuilder
import io.reactivex.rxjava3.schedulers.TestScheduler
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import quizmodel.QuestionType
import java.time.LocalDateTime
import navigation.LaunchNavigator

/** The view model's rules: the timer's text and colour, the as-I-go finalize, what a submit leads to. */
@RunWith(RobolectricTestRunner::class)
class TakeQuizViewModelTest {
    /**
     * One fixed instant serves as the quiz start, the question content timestamps and the user's
     * date, so every built object is the same on each run.
     */
    private val now = LocalDateTime.of(2026, 1, 5, 9, 0)
    private lateinit var datastore: Datastore
    private lateinit var analytics: AnalyticsTracker
    private lateinit var context: Context

    @Before
    fun setUp() {
        CustomerIOBuilder().build()
        context = RuntimeEnvironment.getApplication()
        // One SelectedExamData instance is passed to the API client, the preferences and the
        // analytics state, so all of them see the same selected exam.
        val selected = SelectedExamData(context)
        val api = ApiClient(AppContextHolder(context), UserExamState(selected))
        val preferences = AppPreferences(context, selected)
        analytics = AnalyticsTracker(UserExamState(selected), IntercomWrapper(), CrashReporter(), CustomerIOTracker(), preferences)
        // The datastore is assembled by hand. The preference listener does nothing, and work
        // posted to the TestScheduler stays queued because the scheduler is never triggered.
        datastore = Datastore(
            api, SessionData(context), selected, preferences, FileStorage(context, analytics, api),
            ReminderScheduler(context, AlarmManagerWrapper(context)), SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> },
            DateTimeKt(), analytics, ContextHolder(context), TestScheduler(),
        )
        // The signed-in user is stored on the datastore that every view model in this class is
        // given.
        datastore.setUser(ParseUser("u1", "token", "u@example.com", "u@example.com", null, null, now, null, null, null, null))
    }

    /**
     * The quiz starts with no answers. duration is the number of seconds already spent and limit
     * is the allowed minutes, so duration 5 with limit 10 leaves 600 - 5 = 595 seconds, shown as
     * 0:09:55 below.
     */
    private fun quiz(mode: QuizMode, serials: List<String>, duration: Long = 0, limit: Int = 0, extraTime: Boolean = false) = Quiz(
        objectId = null, startedAt = ParseDate(now), platform = null, examGuid = "EXAM", mode = mode,
        correctCount = 0, incorrectCount = 0, durationSeconds = duration, answers = emptyList(), mockExam = null,
        questionSerials = serials, timeLimitMinutes = limit, allowExtraTime = extraTime,
    )

    /**
     * Minimal multiple-choice content for one serial, with one choice text "Right" and one "Wrong"
     * among the positional arguments; the rest are null or empty.
     */
    private fun content(serial: String) = ExamQuestion(
        now, now, serial, QuestionType.MULTIPLE_CHOICE, 1, 0, 0, "", "", "Question $serial", "", "Right",
        null, null, null, null, null, null, null, null, "Wrong", null, null, null, null, null, null, null, null, "", "", null,
    )

    /**
     * The quiz is passed wrapped in TakeQuizParams under the "Params" key of the SavedStateHandle.
     */
    private fun viewModel(quiz: Quiz): TakeQuizViewModel {
        val viewModel = TakeQuizViewModel(
            SavedStateHandle(mapOf("Params" to TakeQuizParams(quiz))), datastore.selectedExamData, LoadingButtonBinding(context.resources),
            InProgressQuizStore(datastore, LaunchNavigator()), datastore, QotdSource(context, datastore, DateTimeKt()), analytics, DateTimeKt(), TestScheduler(),
        )
        // One QuestionData is built per serial, in the quiz's order, and placed straight into the
        // loading state.
        val loaded = QuestionsLoaded(ArrayList(quiz.questionSerials.map {
            QuestionData(
                Question(it, CompositeKey("EXAM", ExamVersion(1, 0, 0)), Subject("s", "S"), QuestionType.MULTIPLE_CHOICE, null, false, false, false, null),
                content(it), emptyList(),
            )
        }))
        // The loaded questions replace the loading state, and every later currentState call starts
        // from this state.
        viewModel.setInput(viewModel.currentState().copy(takeQuizLoadingState = loaded))
        return viewModel
    }

    /**
     * viewModel is called twice, so the state that is read and the view model that renders it are
     * two separate instances built from the same quiz.
     */
    private fun timer(quiz: Quiz) = viewModel(quiz).processItem(viewModel(quiz).currentState()).headerState.timerState!!

    @Test
    fun timerCountsDownAndShowsOvertime() {
        // 595 seconds remain, shown as hours, minutes and seconds.
        assertEquals("0:09:55", timer(quiz(QuizMode.TIMED, listOf("q1"), duration = 5, limit = 10)).text)
        // One minute left on a timed quiz turns the timer to its warning colour.
        assertEquals(2131100826, timer(quiz(QuizMode.TIMED, listOf("q1"), duration = 570, limit = 10)).textColor)
        // The same quiz with 595 seconds left gets a different colour from the case above, which
        // has 600 - 570 = 30 seconds left.
        assertEquals(2131100998, timer(quiz(QuizMode.TIMED, listOf("q1"), duration = 5, limit = 10)).textColor)
        // A mock exam with extra time runs into overtime; without it, time up pins the timer.
        assertEquals("+0:01:05", timer(quiz(QuizMode.MOCK_EXAM, listOf("q1"), duration = 665, limit = 10, extraTime = true)).text)
        // 665 seconds against a 600-second limit is 65 seconds over, which shows as +0:01:05 with
        // extra time. Without extra time the display stops at zero.
        assertEquals("0:00:00", timer(quiz(QuizMode.MOCK_EXAM, listOf("q1"), duration = 665, limit = 10)).text)
        // No time spent on a 60-minute limit shows the full limit, with the hour in the first
        // field.
        assertEquals("1:00:00", timer(quiz(QuizMode.MOCK_EXAM, listOf("q1"), limit = 60)).text)
    }

    @Test
    fun aMultipleChoiceAnswerIsCheckedAndFinalizedAsTheUserGoes() {
        val viewModel = viewModel(quiz(QuizMode.QUICK10, listOf("q1", "q2")))
        // The effects stream is subscribed to before the tap, so the single effect checked below
        // is recorded.
        val effects = viewModel.effects.test()
        // Applying answer id a1 to the current state gives a SetQuiz action, and its quiz carries
        // the recorded answer.
        val answered = (QuizReducer(viewModel, 2).apply("a1", viewModel.currentState()) as SetQuiz).quiz
        assertEquals(listOf(Answer(true, setOf("a1"), "q1")), answered.answers)
        // In Quick-10 mode the answered question is finalized at once, so its serial is listed as
        // soon as the answer is recorded.
        assertEquals(listOf("q1"), answered.finalizedQuestionSerials)
        // assertValue requires exactly one effect: the correctness event for this answer.
        effects.assertValue(CorrectnessEvent(true, false))
        // A question of the day is checked only when it is submitted.
        val qotd = viewModel(quiz(QuizMode.QOTD, listOf("q1")))
        // The same kind of tap on a QOTD quiz records the choice with isCorrect left false.
        val picked = (QuizReducer(qotd, 2).apply("d1", qotd.currentState()) as SetQuiz).quiz
        assertEquals(listOf(Answer(false, setOf("d1"), "q1")), picked.answers)
        // Nothing is finalized, so checking is left to the submit.
        assertTrue(picked.finalizedQuestionSerials.isEmpty())
    }

    @Test
    fun submittingLeadsToTheDialogOrScreenOfTheMode() {
        // A mock exam of two questions, none of them answered, with a ten-minute limit.
        val viewModel = viewModel(quiz(QuizMode.MOCK_EXAM, listOf("q1", "q2"), limit = 10))
        val state = viewModel.currentState()
        // A submit tap becomes a SubmitTappedAction, which is stored as the state's tapEvent for
        // mapInput.
        val tapped = TakeQuizStateAction(viewModel, 2).apply(ShowSubmitEvent, state) as SubmitTappedAction
        // The 0 and the 2 match this quiz's answered count and question count, and with questions
        // unanswered the result is the incomplete-quiz dialog rather than scoring.
        assertEquals(ShowIncompleteQuizDialog(QuizMode.MOCK_EXAM, 0, 2), viewModel.mapInput(state.copy(tapEvent = tapped)))
        val finished = DialogSubmitQuizTapped(state.quiz)
        // Confirming the submit in the dialog takes a mock exam to its scoring screen with the
        // same quiz.
        assertEquals(GoToMockExamScoringScreen(state.quiz), viewModel.mapInput(state.copy(tapEvent = finished)))
    }
}
