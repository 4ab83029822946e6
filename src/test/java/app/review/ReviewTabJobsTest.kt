/*
 * Runs the whole launch through LaunchFixture, finds the review fragment among the dashboard's
 * child fragments, and uses it the way a user would. The steps are typing in the search row,
 * switching tabs, tapping a row and applying the filter sheet. Each step is followed by
 * LaunchFixture.idle with a condition on the adapter's list or on navigation, and the assertions
 * come after that wait. reviewTab must run first in each test, because it stores the session,
 * records the quiz and sets the activity field that later steps read.
 */
package app.review

import android.widget.CheckBox
import app.questions.InputHolder
import app.questions.QuestionRow
import app.questions.QuestionTab
import app.questions.QuestionsListAdapter
import app.questions.RemoveFilterRow
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.dashboard.DashboardFragment
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.launch.LaunchFixture
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.takequiz.TakeQuizParams
import java.time.LocalDateTime
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The review tab (the dashboard's study tab) and its filter sheet, from LaunchActivity against the stub. */
@RunWith(RobolectricTestRunner::class)
class ReviewTabJobsTest {
    /**
     * Set by reviewTab; the tests read the navigation controller and the fragment managers from
     * it.
     */
    private lateinit var activity: LaunchActivity

    /** A signed-in start with a recorded quiz: ANAT-001 and ANAT-009 right, ANAT-005 wrong. */
    private fun reviewTab(): ReviewFragment {
        LaunchFixture.storeSession()
        val answers = listOf(Answer(true, setOf("a1"), "ANAT-001"), Answer(false, setOf("d1"), "ANAT-005"), Answer(true, setOf("a1"), "ANAT-009"))
        // The recorded quiz is awaited before launch, so the dashboard starts with the quiz
        // already in the datastore.
        LaunchFixture.datastore.recordQuiz(
            Quiz(null, ParseDate(LocalDateTime.now()), null, "EXAM-ANAT", QuizMode.QUICK10, 2, 1, 60, answers, null),
        ).blockingAwait()
        activity = LaunchFixture.launch().get()
        // The dashboard is the primary navigation fragment of the host fragment in R.id.fragment.
        val dashboard = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment as DashboardFragment
        fun tab() = dashboard.childFragmentManager.fragments.filterIsInstance<ReviewFragment>().singleOrNull()
        // Waits, with 5000 passed as the limit, until the tab exists and lists all three recorded
        // questions. The null check yields false while the tab is missing.
        LaunchFixture.idle(5000) { tab()?.let { questions(it).size == 3 } == true }
        return tab()!!
    }

    private fun adapter(review: ReviewFragment) = review.binding.reviewList.adapter as QuestionsListAdapter

    /**
     * Keeps only the question rows, dropping the search row, the remove-filter row and any other
     * row type.
     */
    private fun questions(review: ReviewFragment) = adapter(review).currentList.filterIsInstance<QuestionRow>()

    @Test
    fun answeredQuestionsByTabSearchedAndARowOpensThemInReviewMode() {
        val review = reviewTab()
        // Per-tab counts for the three answered questions.
        assertEquals(listOf(3, 2, 1, 0), review.viewModel.viewStates.blockingFirst().tabCounts)

        // The search row narrows the list to the questions whose text or subject holds the text.
        (review.binding.reviewList.findViewHolderForAdapterPosition(0) as InputHolder).binding.valueInput.setText("respir")
        // Only ANAT-005 matches "respir".
        LaunchFixture.idle { questions(review).size == 1 }
        assertEquals(listOf("ANAT-005"), questions(review).map { it.answer.questionSerial })
        (review.binding.reviewList.findViewHolderForAdapterPosition(0) as InputHolder).binding.valueInput.setText("")

        // The correct tab, then a row: the tab's questions open in review mode at the tapped one.
        review.binding.tabLayout.getTabAt(QuestionTab.tabs.indexOf(QuestionTab.CORRECT))!!.select()
        // The correct tab holds the two right answers.
        LaunchFixture.idle { questions(review).size == 2 }
        // The row at adapter position 2 is tapped, and the assertions below show that it opens at
        // index 1 of the tab's questions.
        review.binding.reviewList.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(2131362055)!!.performClick()
        LaunchFixture.idle { activity.navController.currentDestination?.id == R.id.takeQuizFragment }
        // The new destination's arguments carry the TakeQuizParams under "Params".
        val params = activity.navController.currentBackStackEntry!!.arguments!!.getParcelable<TakeQuizParams>("Params")!!
        assertTrue(params.reviewMode)
        // Only the correct tab's answers, in their recorded order.
        assertEquals(listOf("ANAT-001", "ANAT-009"), params.quiz.answers.map { it.questionSerial })
        // Index 1 is ANAT-009, the tapped row.
        assertEquals(1, params.quiz.selectedQuestionIndex)
    }

    @Test
    fun theFilterSheetNarrowsTheListAndRemoveFilterClearsIt() {
        val review = reviewTab()
        // A filter tap is pushed straight into the header event stream.
        review.headerEvents.onNext(FilterTapped)
        fun sheet() = activity.supportFragmentManager.findFragmentByTag("FilterSheet") as FilterBottomSheetFragment?
        LaunchFixture.idle { sheet()?.view != null }
        val sheet = sheet()!!
        // The ordinary sheet can be dismissed.
        assertTrue(sheet.isCancelable)

        // Cardiovascular only, then apply.
        val widget = sheet.binding.selectSubjectsWidget
        // Four children are expected, and the loop below starts at 1 so that the first child is
        // skipped.
        LaunchFixture.idle { widget.childCount == 4 }
        (1 until widget.childCount).map { widget.getChildAt(it) as CheckBox }.first { it.text == "Cardiovascular" }.performClick()
        // A plain idle with no condition runs before apply is pressed.
        LaunchFixture.idle(500)
        sheet.binding.applyButton.performClick()
        // Of the recorded questions, only ANAT-001 remains under Cardiovascular.
        LaunchFixture.idle { questions(review).size == 1 }
        assertEquals(listOf("ANAT-001"), questions(review).map { it.answer.questionSerial })
        // A filtered list shows the remove-filter row.
        assertTrue(RemoveFilterRow in adapter(review).currentList)

        // Removing the filter brings back all three questions and drops the row.
        review.onRemoveFilterTapped.onNext(Unit)
        LaunchFixture.idle { questions(review).size == 3 }
        assertFalse(RemoveFilterRow in adapter(review).currentList)

        // Opened while exam subjects are edited, the sheet is the red warning that cannot be dismissed.
        review.presenter.filterBottomSheetUtil.showSheet(FilterBottomSheetFragment.Params(emptyList(), LinkedHashMap(), true))
        // Waits for a new sheet instance, not the one already shown, to have its view.
        LaunchFixture.idle { sheet()?.let { it !== sheet && it.view != null } == true }
        assertFalse(sheet()!!.isCancelable)
    }
}
