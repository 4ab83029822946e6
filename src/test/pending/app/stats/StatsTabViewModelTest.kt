package app.stats

import android.content.Context
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.multi.MultiTask
import app.ui2.DateTimeKt
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class StatsTabViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val selectedExamData = SelectedExamData(context)
    private val appPreferences = AppPreferences(context, selectedExamData)
    private val viewModel = StatsTabViewModel(
        context.resources, Datastore(selectedExamData), appPreferences, MultiTask(context.resources, appPreferences), DateTimeKt(),
    )

    private fun quiz(day: Int, hour: Int, mode: QuizMode = QuizMode.QUICK10) = Quiz(
        objectId = "q$day-$hour", startedAt = ParseDate(LocalDateTime.of(2024, 5, day, hour, 0)), platform = null,
        examGuid = "EXAM", mode = mode, correctCount = 3, incorrectCount = 1, durationSeconds = 0,
        answers = emptyList(), mockExam = null,
    )

    @Test
    fun theUpgradeRowLeadsOnlyWithoutPremium() {
        val free = viewModel.processItem(viewModel.currentState()).rows
        assertTrue(free.first() is UpgradeButtonRow)
        val premium = viewModel.processItem(viewModel.currentState().copy(hasPremiumAccess = true)).rows
        assertTrue(premium.first() is StudyProgressRow)
    }

    @Test
    fun quizHistoryGroupsQuizzesByDayNewestFirst() {
        val state = viewModel.currentState().copy(quizzes = listOf(quiz(6, 9), quiz(7, 8), quiz(7, 18, QuizMode.QOTD)))
        val history = viewModel.processItem(state).rows.dropWhile { it !is QuizHistoryDateRow }
        assertEquals(
            listOf(LocalDate.of(2024, 5, 7), "q7-18", "q7-8", LocalDate.of(2024, 5, 6), "q6-9", "footer"),
            history.map {
                when (it) {
                    is QuizHistoryDateRow -> it.date
                    is QuizHistoryQuizRow -> it.quiz.objectId
                    else -> "footer"
                }
            },
        )
    }

    @Test
    fun savingAnExamDateShowsItsDialogs() {
        val state = viewModel.currentState()
        assertEquals(NoDialog, viewModel.mapInput(state))
        assertEquals(ShowMessageDialog, viewModel.mapInput(state.copy(setScheduledExamDateState = ScheduledExamDateLoading)))
        assertEquals(ShowButtonDialog, viewModel.mapInput(state.copy(setScheduledExamDateState = ScheduledExamDateError)))
        assertEquals(DismissDialog, viewModel.mapInput(state.copy(setScheduledExamDateState = ScheduledExamDateSaved)))
    }
}
