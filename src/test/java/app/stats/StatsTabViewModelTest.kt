/*
 * Runs StatsTabViewModel against a test datastore and real resources. It checks what processItem,
 * mapInput and StatsTabActionMapper return for states copied from currentState() with the fields
 * each test needs. The subject order comes from the SubjectOrder preference, which the test
 * rewrites between calls to processItem.
 */
package app.stats

import android.content.Context
import app.datastore.AppPreferences
import app.datastore.SelectedExamData
import app.datastore.testDatastore
import app.multi.MultiTask
import app.settings.SubjectOrder
import app.ui2.DateTimeKt
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Subject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stats tab's rules: premium upgrade row, subject score tiers and order, the exam-date tap. */
@RunWith(RobolectricTestRunner::class)
class StatsTabViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val selectedExamData = SelectedExamData(context)
    private val appPreferences = AppPreferences(context, selectedExamData)
    /**
     * Property initialisers run top to bottom, so context, selectedExamData and appPreferences
     * exist before the view model and datastore() use them.
     */
    private val viewModel = StatsTabViewModel(context.resources, datastore(), appPreferences, MultiTask(context.resources, appPreferences), DateTimeKt())

    private fun datastore() = testDatastore(context, selectedExamData, appPreferences)

    /**
     * Each question's subject uses the given string as both its id and its name.
     */
    private fun question(serial: String, subject: String) =
        Question(serial, CompositeKey("EXAM", ExamVersion(1, 0, 0)), Subject(subject, subject), quizmodel.QuestionType.values().first(), null, false, false, false, null)

    @Test
    fun theUpgradeRowLeadsOnlyWithoutPremium() {
        assertTrue(viewModel.processItem(viewModel.currentState()).rows.first() is UpgradeButtonRow)
        assertTrue(viewModel.processItem(viewModel.currentState().copy(hasPremiumAccess = true)).rows.first() is StudyProgressRow)
    }

    @Test
    fun subjectScoresAreTieredAndKeepTheSavedOrder() {
        // Ten questions in five subjects. Drugs has a question but no answer, and Chemistry's
        // second question is never answered.
        val questions = listOf("A1" to "Anatomy", "A2" to "Anatomy", "B1" to "Biology", "B2" to "Biology", "C1" to "Chemistry", "C2" to "Chemistry", "D1" to "Drugs", "E1" to "Endocrine", "E2" to "Endocrine", "E3" to "Endocrine")
            .associate { (serial, subject) -> serial to question(serial, subject) }
        // Answers come latest first: Anatomy 2/2 (the older miss of A1 does not count), Biology 1/2, Chemistry 0/1,
        // Drugs none, Endocrine 2/3.
        val answers = listOf(Answer(true, setOf("a"), "A1"), Answer(true, setOf("a"), "A2"), Answer(false, setOf("a"), "A1"),
            Answer(true, setOf("a"), "B1"), Answer(false, setOf("a"), "B2"), Answer(false, setOf("a"), "C1"),
            Answer(true, setOf("a"), "E1"), Answer(true, setOf("a"), "E2"), Answer(false, setOf("a"), "E3"))
        // Recomputed on every call, so a change to the SubjectOrder preference shows in the next
        // result.
        fun scores() = viewModel.processItem(viewModel.currentState().copy(allQuestions = questions, nonMockExamAnswers = answers))
            .rows.filterIsInstance<SubjectScoresRow>().single().state.scores

        // The preference stores the enum's ordinal.
        appPreferences.preferences.edit().putInt("SubjectOrder", SubjectOrder.LOWEST_SCORE_FIRST.ordinal).apply()
        val lowestFirst = scores()
        assertEquals(listOf("Chemistry", "Drugs", "Biology", "Endocrine", "Anatomy"), lowestFirst.map { it.subject.name })
        // Tiers: above 75% high, above 50% middle, else low; nothing answered is transparent with "-- %".
        assertEquals(listOf(2131100946, android.R.color.transparent, 2131100946, 2131100947, 2131100945), lowestFirst.map { it.progressBarIndicatorColorRes })
        // Two of three shows as 67%, so the percentage is rounded, not cut off.
        assertEquals(listOf("0%", "-- %", "50%", "67%", "100%"), lowestFirst.map { it.scoreText.text })
        // Only the last row hides its divider.
        assertEquals(listOf(true, true, true, true, false), lowestFirst.map { it.dividerIsVisible })

        appPreferences.preferences.edit().putInt("SubjectOrder", SubjectOrder.ALPHABETICAL.ordinal).apply()
        assertEquals(listOf("Anatomy", "Biology", "Chemistry", "Drugs", "Endocrine"), scores().map { it.subject.name })
    }

    @Test
    fun aPassedExamDateAsksOnceThenOpensThePicker() {
        val mapper = StatsTabActionMapper(viewModel)
        // In the default state a tap opens the picker directly.
        assertTrue(mapper.apply(Unit) is ShowDatePickerAction)
        // Two days after the exam date, the first tap maps to DismissAction and the second, from
        // the same state, to the picker. The mapper's result therefore depends on earlier calls,
        // not only on the state. The picker opens at the current date minus two days.
        viewModel.setInput(viewModel.currentState().copy(daysUntilExam = -2))
        assertEquals(DismissAction, mapper.apply(Unit))
        val picker = mapper.apply(Unit) as ShowDatePickerAction
        assertEquals(viewModel.currentState().currentLocalDateTime.minusDays(2), picker.params.selectedDate)
    }

    @Test
    fun savingAnExamDateShowsItsDialogs() {
        val state = viewModel.currentState()
        // Each saving state maps to its own dialog action: cleared to none, loading to a message,
        // error to a dialog with a button, and saved to a dismissal.
        assertEquals(
            listOf(NoDialog, ShowMessageDialog, ShowButtonDialog, DismissDialog),
            listOf(ScheduledExamDateCleared, ScheduledExamDateLoading, ScheduledExamDateError, ScheduledExamDateSaved)
                .map { viewModel.mapInput(state.copy(setScheduledExamDateState = it)) },
        )
    }
}
