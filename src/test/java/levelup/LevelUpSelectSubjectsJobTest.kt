/*
 * Drives the level-up subject modal inside a launched LaunchActivity with a stored session. It
 * covers the upsell without a subscription, closing, the reset confirmation, starting a quiz as a
 * subscriber, and reopening the modal from a level-up quiz's results. The modal is found in one of
 * two places. As a navigation destination, it is a child of the R.id.fragment host. When opened
 * from results, it is a tagged fragment of the activity. Each step waits through
 * LaunchFixture.idle, on a condition or a fixed count, before asserting.
 */
package levelup

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.cyriro.android.R
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.launch.LaunchFixture
import java.time.LocalDateTime
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The level-up modal in the running app: upsell, close, reset, the quiz start, and the retake from results. */
@RunWith(RobolectricTestRunner::class)
class LevelUpSelectSubjectsJobTest {
    /**
     * Navigates to the modal's destination and returns it once the idle condition sees it resumed.
     * The non-null assertion fails the test if it never appeared.
     */
    private fun openModal(activity: LaunchActivity): LevelUpSelectSubjectsFragment {
        activity.navController.navigate(R.id.levelUpSelectSubjectsFragment)
        LaunchFixture.idle { modalIn(activity)?.isResumed == true }
        return modalIn(activity)!!
    }

    /**
     * Searches the nav host's child fragments. singleOrNull gives null when no modal is there,
     * which is how the close check reads absence.
     */
    private fun modalIn(activity: LaunchActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.fragments
            .filterIsInstance<LevelUpSelectSubjectsFragment>().singleOrNull()

    @Test
    fun withoutPremiumNextOpensTheChoosePlanSheetAndCloseLeaves() {
        val activity = LaunchFixture.launch().get()
        LaunchFixture.storeSession()
        val binding = openModal(activity).binding
        assertEquals(activity.getString(R.string.user_level_up_button_upsell), binding.continueButton.text.toString())

        binding.continueButton.performClick()
        // The plan sheet is looked up by tag in the activity's fragment manager, not among the
        // modal's children.
        LaunchFixture.idle { activity.supportFragmentManager.findFragmentByTag("ChoosePlanFragment") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ChoosePlanFragment"))

        binding.closeButton.performClick()
        LaunchFixture.idle { modalIn(activity) == null }
        assertTrue(modalIn(activity) == null)
    }

    @Test
    fun theResetRowResetsThroughTheBackendAndWithPremiumTheLastPageStartsTheLevelUpQuiz() {
        val exam = LaunchFixture.storeSession()
        val activity = LaunchFixture.launch().get()
        val datastore = LaunchFixture.datastore
        val modal = openModal(activity)

        // The reset row (ResetProgressRow) asks first; Reset resets the progress on the backend.
        modal.adapter.levelEventsSink.onNext(Unit)
        // The reset confirmation is a DialogFragment held by the modal's own child fragment
        // manager, so it is searched there.
        LaunchFixture.idle { modal.childFragmentManager.findFragmentByTag("LevelUpResetProgressFragment") != null }
        val resetDialog = modal.childFragmentManager.findFragmentByTag("LevelUpResetProgressFragment") as DialogFragment
        (resetDialog.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The reset counts as done once the datastore's metadata holds at least one reset entry.
        LaunchFixture.idle { datastore.userExamMetadata?.levelUpResets?.isNotEmpty() == true }
        assertTrue(datastore.userExamMetadata!!.levelUpResets!!.isNotEmpty())

        // A paid user: Next moves past "what to expect"; on the subjects page a chosen subject starts its quiz.
        datastore.setSubscriptions(listOf(Subscription(exam.examInfo.objectId, null, ParseDate(LocalDateTime.now().plusDays(30)), false)))
        // A fixed idle lets the new subscription reach the modal before Next is tapped.
        LaunchFixture.idle(300)
        modal.binding.continueButton.performClick()
        LaunchFixture.idle { modal.binding.pager.currentItem == 1 }
        modal.adapter.subjectEventsSink.onNext("sjCardio")
        // Continue stays disabled until a subject is chosen, so the tap waits for it to enable.
        LaunchFixture.idle { modal.binding.continueButton.isEnabled }
        modal.binding.continueButton.performClick()
        LaunchFixture.idle { activity.navController.currentDestination?.id == R.id.takeQuizFragment }
        assertEquals(R.id.takeQuizFragment, activity.navController.currentDestination!!.id)
        // The key ends in the upper-cased exam GUID; a GUID abc gives
        // LevelUpLastStudiedSubject-ABC.
        val guid = exam.compositeKey.examGuid.uppercase()
        assertEquals("sjCardio", datastore.appPreferences.preferences.getString("LevelUpLastStudiedSubject-$guid", null))
    }

    @Test
    fun retakingALevelUpQuizFromItsResultsOpensTheModalAtTheSubjects() {
        val exam = LaunchFixture.storeSession()
        val activity = LaunchFixture.launch().get()
        val quiz = Quiz(
            objectId = "q1", startedAt = ParseDate(LocalDateTime.now()), platform = null, examGuid = exam.compositeKey.examGuid,
            mode = QuizMode.LEVEL_UP, correctCount = 1, incorrectCount = 0, durationSeconds = 30, mockExam = null,
            answers = listOf(com.cyriro.android.api.common.Answer(true, setOf("a1"), "ANAT-001")),
        )
        activity.navController.navigate(R.id.quizResultsFragment, bundleOf("Quiz" to quiz, "OpenedFromQuiz" to true))
        LaunchFixture.idle(500)
        activity.findViewById<android.view.View>(R.id.quizResultsScrollFab)!!.performClick()
        // Opened this way, the modal is a tagged fragment of the activity rather than a nav host
        // child, so modalIn would not find it.
        fun sheet() = activity.supportFragmentManager.findFragmentByTag("LevelUpSelectSubjectsFragment") as LevelUpSelectSubjectsFragment?
        LaunchFixture.idle { sheet()?.isResumed == true && sheet()!!.adapter.itemCount > 0 }
        // One item lines up with LevelUpViewModelTest, where a FromQuizResults start leaves only
        // the subjects page.
        assertEquals(1, sheet()!!.adapter.itemCount)
    }
}
