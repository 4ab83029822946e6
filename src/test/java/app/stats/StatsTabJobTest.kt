/*
 * Drives the stats tab inside the fully launched app through LaunchFixture, which supplies the
 * stored session, the datastore and a backend whose calls can be made to fail. openStatsTab moves
 * the dashboard pager and waits until the tab's adapter has rows. Tests then act on bound row
 * views, dialogs found by fragment tag and the activity's navigation controller. Results arrive
 * asynchronously, so every action is followed by an idle or await call with a condition before the
 * assertion. Sessions, quizzes and dates are stored before the tab opens, so the tab loads them.
 */
package app.stats

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import app.dashboard.DashboardPagerAdapter
import app.datastore.SelectedExamData
import app.ui.quizscores.QuizScoresCard
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.dashboard.DashboardFragment
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.launch.LaunchFixture
import com.google.android.material.datepicker.MaterialDatePicker
import io.customer.sdk.CustomerIO
import java.time.LocalDate
import java.time.LocalDateTime
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stats tab in the running app: upgrade row, quiz history, exam date and the help link. */
@RunWith(RobolectricTestRunner::class)
class StatsTabJobTest {
    /**
     * Set by openStatsTab. The tests later read its fragment manager and navController.
     */
    private lateinit var activity: LaunchActivity

    private fun openStatsTab(): StatsTabFragment {
        activity = LaunchFixture.launch().get()
        // The host fragment's primary navigation child is expected to be the dashboard. The !! and
        // the cast fail the test if the launch did not reach it.
        val dashboard = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment as DashboardFragment
        dashboard.binding.viewPager.currentItem = DashboardPagerAdapter.QUIZ
        // Looked up afresh on each call, because the pager may not have created the tab yet.
        // singleOrNull gives null while there is no tab or more than one.
        fun tab() = dashboard.childFragmentManager.fragments.filterIsInstance<StatsTabFragment>().singleOrNull()
        // Waits until the tab exists and its adapter has published a non-empty list.
        LaunchFixture.idle { tab()?.adapter?.currentList?.isNotEmpty() == true }
        return tab()!!
    }

    /**
     * Rows off screen have no view holder, so the row is scrolled into view and the fixture idled
     * before the holder is read. The !! fails the test if the row is still unbound.
     */
    private fun StatsTabFragment.rowView(position: Int): View {
        binding.recyclerView.scrollToPosition(position)
        LaunchFixture.idle(300)
        return binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Each quiz starts now with nanoseconds cleared, holds one correct and one missed answer, and
     * has an empty objectId.
     */
    private fun quiz(mode: QuizMode, examGuid: String) = Quiz(
        objectId = "", startedAt = ParseDate(LocalDateTime.now().withNano(0)), platform = null, examGuid = examGuid, mode = mode,
        correctCount = 1, incorrectCount = 1, durationSeconds = 60, mockExam = null,
        answers = listOf(Answer(true, setOf("a1"), "ANAT-001"), Answer(false, setOf("d1"), "ANAT-002")),
    )

    @Test
    fun withoutPremiumTheUpgradeRowLeadsOpensThePlansAndTheTabIsTracked() {
        LaunchFixture.storeSession()
        val stats = openStatsTab()
        // Without premium the upgrade row comes first, and opening the tab records a "Stats Tab"
        // event.
        assertTrue(stats.adapter.currentList.first() is UpgradeButtonRow)
        assertTrue(CustomerIO.instance().events.any { it.name == "Stats Tab" })

        // The upgrade row's tap.
        stats.adapter.dismissals.onNext(Unit)
        // Waits until the plan chooser fragment is added under its tag.
        LaunchFixture.idle { activity.supportFragmentManager.findFragmentByTag("ChoosePlanFragment") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ChoosePlanFragment"))
    }

    @Test
    fun aQuestionOfTheDayIsRetakenAnyOtherQuizOpensItsResultsAndTheMissedQuestionLinkOpensHelp() {
        val examGuid = LaunchFixture.storeSession().compositeKey.examGuid
        // blockingAwait keeps each quiz stored before the tab opens. Both quizzes carry the stored
        // session's exam guid.
        LaunchFixture.datastore.recordQuiz(quiz(QuizMode.QUICK10, examGuid)).blockingAwait()
        LaunchFixture.datastore.recordQuiz(quiz(QuizMode.QOTD, examGuid)).blockingAwait()
        val stats = openStatsTab()
        // Waits until both quizzes are listed, then keeps that list for the positions used below.
        LaunchFixture.idle { stats.adapter.currentList.count { it is QuizHistoryQuizRow } == 2 }
        val rows = stats.adapter.currentList

        // The missed-question note of the quiz scores card opens the help article.
        val note = (stats.rowView(rows.indexOfFirst { it is QuizScoresRow }) as QuizScoresCard).binding.noteText
        (note.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(note) }
        LaunchFixture.idle(300)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString!!.contains("missed-question"))

        // Finds the quiz row by mode in the saved list and scrolls it into view through rowView.
        // It then clicks the card's content view, and the cast fails if the holder is not a
        // BorderedCardHolder.
        fun tap(mode: QuizMode) = (stats.binding.recyclerView.findViewHolderForAdapterPosition(
            rows.indexOfFirst { it is QuizHistoryQuizRow && it.quiz.mode == mode }.also { stats.rowView(it) }) as BorderedCardHolder)
            .binding.contentView.performClick()
        tap(QuizMode.QUICK10)
        LaunchFixture.idle { activity.navController.currentDestination?.id == R.id.quizResultsFragment }
        assertEquals(R.id.quizResultsFragment, activity.navController.currentDestination!!.id)

        // Returns to the stats tab before the next tap, because tap reads the tab's recycler view.
        activity.navController.popBackStack()
        LaunchFixture.idle(300)
        // The question-of-the-day quiz opens the quiz screen instead of its results.
        tap(QuizMode.QOTD)
        LaunchFixture.idle { activity.navController.currentDestination?.id == R.id.takeQuizFragment }
        assertEquals(R.id.takeQuizFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun aPassedExamDateAsksOnceAndSavesTheAnswerThenThePickerSavesTheDate() {
        val exam = LaunchFixture.storeSession()
        val datastore = LaunchFixture.datastore
        // The saved date lies two days in the past, so the first tap on the date opens the
        // confirmation dialog instead of the picker.
        datastore.saveScheduledExamDate(LocalDate.now().minusDays(2)).blockingGet()
        val stats = openStatsTab()
        val fragments = activity.supportFragmentManager

        stats.binding.examDateView.performClick()
        LaunchFixture.idle { fragments.findFragmentByTag("SimpleDialog") != null }
        val prompt = fragments.findFragmentByTag("SimpleDialog") as SimpleDialogFragment
        prompt.requireDialog().findViewById<View>(R.id.exam_date_reached_confirmation_dialog_yes)!!.performClick()
        // The yes answer is stored under a key built from the exam's composite key, as the string
        // "true".
        val answerKey = SelectedExamData.keyFor(exam.compositeKey, "ExamDateReachedAnswer")
        LaunchFixture.idle { datastore.selectedExamData.prefs.getString(answerKey, null) != null }
        assertEquals("true", datastore.selectedExamData.prefs.getString(answerKey, null))

        // Asked once: the next tap opens the picker at the saved date, and confirming saves it again.
        fragments.findFragmentByTag("SimpleDialog")?.let { (it as SimpleDialogFragment).dismiss() }
        stats.binding.examDateView.performClick()
        LaunchFixture.idle { fragments.findFragmentByTag("DatePickerDialog") != null }
        val picker = fragments.findFragmentByTag("DatePickerDialog") as MaterialDatePicker<*>
        var saved = 0
        // skip(1) leaves the first emission out of saved. The subscription is disposed once a
        // count arrives.
        val counting = datastore.examSwitchFlow.skip(1).subscribe { saved++ }
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        LaunchFixture.idle { saved > 0 }
        counting.dispose()
        // The picker opened at the saved date, so confirming without picking a day stores that
        // same date again.
        assertEquals(LocalDate.now().minusDays(2), datastore.userExamMetadata!!.examDate!!.dateTime.toLocalDate())
        assertTrue(saved > 0)
    }

    @Test
    fun aDateTheBackendFailsToSaveShowsTheErrorDialogWhoseButtonClosesIt() {
        LaunchFixture.storeSession()
        val stats = openStatsTab()
        val fragments = activity.supportFragmentManager
        stats.binding.examDateView.performClick()
        LaunchFixture.await("the date picker") { fragments.findFragmentByTag("DatePickerDialog") != null }
        val picker = fragments.findFragmentByTag("DatePickerDialog") as MaterialDatePicker<*>
        // The user taps the 15th of the month shown and confirms while the backend is down.
        val grid = picker.requireDialog().findViewById<GridView>(com.google.android.material.R.id.month_grid)!!
        // Takes the first cell whose text is "15", and first() fails if none is in view.
        // performItemClick expects an adapter position, so the child index is offset by
        // firstVisiblePosition.
        val day = (0 until grid.childCount).first { (grid.getChildAt(it) as TextView).text == "15" }
        grid.performItemClick(grid.getChildAt(day), grid.firstVisiblePosition + day, 0)
        // Set after the day is chosen and before confirming, so it is the save to this path that
        // fails.
        LaunchFixture.backend.failingCall = "classes/UserExamMetadata"
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        fun dialog() = fragments.findFragmentByTag("SimpleDialog") as SimpleDialogFragment?
        fun title() = dialog()?.dialog?.findViewById<TextView>(R.id.simpleDialogTitle)?.text?.toString()
        LaunchFixture.await("the saving dialog") { title() == "Saving" }
        // Cleared once the saving dialog shows, so later calls no longer fail while the error
        // dialog is awaited.
        LaunchFixture.backend.failingCall = null
        LaunchFixture.await("the error dialog") { title() == "Something went wrong" }

        // The error dialog's first button reads OK, and clicking it removes the dialog. Because
        // the save failed, the exam date stays null.
        val button = dialog()!!.requireDialog().findViewById<LinearLayout>(R.id.simpleDialogButtons)!!.getChildAt(0) as TextView
        assertEquals("OK", button.text.toString())
        button.performClick()
        LaunchFixture.await("the dialog to close") { dialog() == null }
        assertNull(LaunchFixture.datastore.userExamMetadata!!.examDate)
    }
}
