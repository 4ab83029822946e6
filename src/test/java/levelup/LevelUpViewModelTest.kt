/*
 * Unit-tests LevelUpViewModel without a screen. Each test copies the current state with changed
 * fields and passes it to processItem for the page view state, or to mapInput for the action a tap
 * triggers. The view model is wired from real AppPreferences, SelectedExamData and a test
 * datastore on the Robolectric application. FromQuizResults is supplied through SavedStateHandle.
 * Small builders make quizzes and subjects, so their dates, scores and goals are easy to trace.
 */
package levelup

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import org.robolectric.RuntimeEnvironment
import app.datastore.AppPreferences
import app.datastore.SelectedExamData
import app.datastore.testDatastore
import app.ui2.DateTimeKt
import app.levelup.LevelUpStateMapper
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.SubjectWithLevels
import com.cyriro.android.api.common.UserExamMetadata
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import quizlauncher.QuizLauncher
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class LevelUpViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val selectedExamData = SelectedExamData(context)
    private val appPreferences = AppPreferences(context, selectedExamData)

    /**
     * Gives each view model a fresh datastore that shares the one set of preferences.
     */
    private fun datastore() = testDatastore(context, selectedExamData, appPreferences)

    /**
     * fromQuizResults reaches the view model only through the SavedStateHandle key
     * FromQuizResults.
     */
    private fun viewModel(fromQuizResults: Boolean = false) = LevelUpViewModel(
        LevelUpDependencies(context.resources, QuizLauncher(selectedExamData), appPreferences, LevelUpStateMapper(context.resources, 4)),
        datastore(),
        appPreferences,
        SavedStateHandle(mapOf("FromQuizResults" to fromQuizResults)),
    )

    /**
     * Makes a level-up quiz started at 09:00 on the given day of a fixed month, with an id built
     * from the day, so q4 starts on day 4.
     */
    private fun levelUpQuiz(day: Int) = Quiz(
        objectId = "q$day", startedAt = ParseDate(LocalDateTime.of(2024, 5, day, 9, 0)), platform = null,
        examGuid = "EXAM", mode = QuizMode.LEVEL_UP, correctCount = 1, incorrectCount = 0, durationSeconds = 0,
        answers = emptyList(), mockExam = null,
    )

    /**
     * Each subject has two levels with a goal of 5. A score of 5 at level 2 meets the last goal,
     * while a score of 3 at level 1 leaves that level in progress.
     */
    private fun subject(id: String, level: Int, score: Int) = SubjectWithLevels(id, "Subject $id", listOf(5, 5)).buildLevelItems(
        UserExamMetadata("m", "EXAM", null, null, null, null, null, null, listOf(LevelUpProgress(level, id, "Subject $id", score, 5)), null)
    )

    @Test
    fun whatToExpectComesFirstUntilThreeLevelUpQuizzes() {
        val viewModel = viewModel()
        val first = viewModel.processItem(viewModel.currentState())
        assertEquals(listOf(LevelUpWhatToExpectPageViewState.instance::class, LevelUpSelectSubjectsPageViewState::class), first.pages.map { it::class })
        assertEquals("1/2", first.pageNumberText.text)
        assertTrue(first.pageNumberIsVisible)

        // Only the quizzes list changes here, so the page count depends on it alone.
        val state = viewModel.currentState().copy(levelUpQuizzes = listOf(levelUpQuiz(1), levelUpQuiz(2), levelUpQuiz(3)))
        val skipped = viewModel.processItem(state)
        assertEquals(1, skipped.pages.size)
        assertFalse(skipped.pageNumberIsVisible)
    }

    @Test
    fun whatToExpectIsSkippedWhenOpenedFromQuizResults() {
        val viewModel = viewModel(fromQuizResults = true)
        assertEquals(listOf(LevelUpSelectSubjectsPageViewState::class), viewModel.processItem(viewModel.currentState()).pages.map { it::class })
    }

    @Test
    fun withoutPremiumNextShowsTheUpsell() {
        val viewModel = viewModel()
        val state = viewModel.currentState().copy(tapEvent = NextTapped(true))
        assertEquals(R.string.user_level_up_button_upsell, viewModel.processItem(state).nextButtonTextResId)
        assertEquals(LevelUpAction.ShowUpsell, viewModel.mapInput(state))
    }

    @Test
    fun withPremiumNextMovesOnUntilTheLastPageWhichNeedsASubject() {
        val viewModel = viewModel()
        // Premium with one subject loaded but none selected; the tap variants below differ only in
        // tapEvent.
        val state = viewModel.currentState().copy(hasPremiumAccess = true, levelUpSubjectInfos = listOf(subject("s1", 1, 2)))
        assertEquals(LevelUpAction.NextPage, viewModel.mapInput(state.copy(tapEvent = NextTapped(false))))
        assertEquals(LevelUpAction.DoNothing, viewModel.mapInput(state.copy(tapEvent = NextTapped(true))))
        assertEquals(LevelUpAction.CloseScreen, viewModel.mapInput(state.copy(tapEvent = ToolbarState.BackTapped)))
        // On the subjects page Next waits for a selection.
        assertFalse(viewModel.processItem(state.copy(currentPageIndex = 1)).nextButtonIsEnabled)
        assertTrue(viewModel.processItem(state.copy(currentPageIndex = 1, selectedSubjectId = "s1")).nextButtonIsEnabled)
        // Before the subjects load, Next starts no recall challenge and stays disabled.
        val noSubjects = state.copy(levelUpSubjectInfos = emptyList())
        assertEquals(LevelUpAction.DoNothing, viewModel.mapInput(noSubjects.copy(tapEvent = NextTapped(true))))
        assertFalse(viewModel.processItem(noSubjects.copy(currentPageIndex = 1)).nextButtonIsEnabled)
    }

    @Test
    fun subjectRowsShowTheirLevelOrMastered() {
        val viewModel = viewModel()
        // Rows keep the order of levelUpSubjectInfos. s1 has met level 2's goal of 5, so it shows
        // Mastered. s2 is at level 1 with 3 of 5. Only s2 is selected.
        val state = viewModel.currentState().copy(levelUpSubjectInfos = listOf(subject("s1", 2, 5), subject("s2", 1, 3)), selectedSubjectId = "s2")
        val page = viewModel.processItem(state).pages.last() as LevelUpSelectSubjectsPageViewState
        val rows = page.subjects.map { it as SubjectRow }
        assertEquals(listOf("Mastered", "Level 1"), rows.map { it.currentLevelText })
        assertEquals(listOf(false, true), rows.map { it.isSelected })
        // One mastered subject out of two leaves the recall card locked and the all-complete flag
        // false.
        assertEquals(RecallCardState.LOCKED, page.recallCardState)
        assertFalse(page.allSubjectsCompleted)
    }

    @Test
    fun theAllCompleteCardCountsOnlyTheQuizzesSinceTheLastReset() {
        val viewModel = viewModel()
        fun quiz(day: Int, vararg serials: String) = levelUpQuiz(day).copy(answers = serials.map { Answer(true, setOf("a"), it) })
        // The reset at midnight on day 2 drops the day 1 quiz, so B is not counted and A counts
        // once, from day 4. A, C and D make 3 questions. Both subjects have met level 2 of their
        // two levels, giving 2 + 2 = 4 levels.
        val state = viewModel.currentState().copy(
            levelUpSubjectInfos = listOf(subject("s1", 2, 5), subject("s2", 2, 5)),
            levelUpQuizzes = listOf(quiz(1, "A", "B"), quiz(4, "A", "C"), quiz(6, "D")),
            lastLevelUpResetDate = LocalDateTime.of(2024, 5, 2, 0, 0),
        )
        val card = (viewModel.processItem(state).pages.last() as LevelUpSelectSubjectsPageViewState).allLevelsCompletedCardState!!
        // Days 4 to 6 count, with the questions A, C and D; each subject's two levels add up.
        assertEquals(
            listOf("3 questions answered", "3 days answering questions", "4 levels completed", "2 subjects"),
            listOf(card.numQuestionsText, card.numDaysText, card.numLevelsText, card.completedSubjectsToggleTitle),
        )
    }
}
