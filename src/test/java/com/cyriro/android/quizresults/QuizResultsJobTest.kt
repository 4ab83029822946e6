package com.cyriro.android.quizresults

import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.cyriro.android.R
import com.cyriro.android.api.UtmParams
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.ReferralInfo
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.launch.LaunchFixture
import com.cyriro.android.takequiz.TakeQuizParams
import java.time.LocalDateTime
import model.QuizMode
import model.UtmContent
import model.UtmSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuizResultsJobTest {
    @Test
    fun aFinishedQuizShowsItsScoreAndBackClosesTheResults() {
        val activity = LaunchFixture.launch().get()
        val answers = List(10) { Answer(it < 8, setOf("a1"), "ANAT-00$it") }
        val quiz = Quiz(
            objectId = "q1", startedAt = ParseDate(LocalDateTime.now()), platform = null, examGuid = "EXAM-ANAT",
            mode = QuizMode.QUICK10, correctCount = 8, incorrectCount = 2, durationSeconds = 125, answers = answers, mockExam = null,
        )
        activity.navController.navigate(R.id.quizResultsFragment, bundleOf("Quiz" to quiz, "OpenedFromQuiz" to true))
        LaunchFixture.idle(500)

        val results = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment as QuizResultsFragment
        assertEquals("80", results.binding.scoreText.text.toString())

        activity.onBackPressedDispatcher.onBackPressed()
        LaunchFixture.idle(500)
        assertEquals(R.id.onboardingFragment, activity.navController.currentDestination!!.id)
    }

    private lateinit var activity: LaunchActivity

    private fun results() = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment as QuizResultsFragment

    private fun params() = activity.navController.currentBackStackEntry!!.arguments!!.getParcelable<TakeQuizParams>("Params")!!

    /** A signed-in start, then the results of a quiz with ANAT-001 right and ANAT-002, ANAT-005 wrong. */
    private fun openResults(mode: QuizMode = QuizMode.QUICK10, openedFromQuiz: Boolean = true) {
        LaunchFixture.storeSession()
        activity = LaunchFixture.launch().get()
        val answers = listOf(Answer(true, setOf("a1"), "ANAT-001"), Answer(false, setOf("d1"), "ANAT-002"), Answer(false, setOf("d1"), "ANAT-005"))
        val quiz = Quiz("q2", ParseDate(LocalDateTime.now()), null, "EXAM-ANAT", mode, 1, 2, 60, answers, null)
        activity.navController.navigate(R.id.quizResultsFragment, bundleOf("Quiz" to quiz, "OpenedFromQuiz" to openedFromQuiz))
        LaunchFixture.idle(500)
    }

    @Test
    fun aTabRowOpensTheTabsQuestionsInReviewMode() {
        openResults()
        // The incorrect tab's second row: its two questions in review mode, at the second.
        results().binding.tabLayout.getTabAt(2)!!.select()
        LaunchFixture.idle(500)
        val pages = results().binding.questionsPager.getChildAt(0) as RecyclerView
        val page = (pages.findViewHolderForAdapterPosition(2) as QuizResultsPagerAdapter.PageHolder).list
        LaunchFixture.idle { page.findViewHolderForAdapterPosition(1) != null }
        page.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(2131362055)!!.performClick()
        LaunchFixture.idle { activity.navController.currentDestination?.id == R.id.takeQuizFragment }
        assertTrue(params().reviewMode)
        assertEquals(listOf("ANAT-002", "ANAT-005"), params().quiz.answers.map { it.questionSerial })
        assertEquals(1, params().quiz.selectedQuestionIndex)
    }

    @Test
    fun retakeStartsANewQuizOfTheSameQuestions() {
        openResults()
        results().binding.quizResultsScrollFab.performClick()
        LaunchFixture.idle { activity.navController.currentDestination?.id == R.id.takeQuizFragment }
        assertFalse(params().reviewMode)
        assertEquals(listOf("ANAT-001", "ANAT-002", "ANAT-005"), params().quiz.questionSerials)
        assertTrue(params().quiz.answers.isEmpty())
    }

    @Test
    fun aRecallChallengesRetakeStartsANewRecallChallengeOfItsQuestions() {
        // A recall challenge's results opened later (from the quiz history): its own retake button.
        openResults(QuizMode.RECALL_CHALLENGE, openedFromQuiz = false)
        LaunchFixture.idle { results().binding.recallRetakeButton.isVisible }
        results().binding.recallRetakeButton.performClick()
        LaunchFixture.idle { activity.navController.currentDestination?.id == R.id.takeQuizFragment }
        assertEquals(QuizMode.RECALL_CHALLENGE to listOf("ANAT-001", "ANAT-002", "ANAT-005"), params().quiz.mode to params().quiz.questionSerials)
    }

    @Test
    fun aPerfectTwentiethQuizShowsTheReferralCardWhoseActionOpensTheReferrals() {
        LaunchFixture.storeSession()
        activity = LaunchFixture.launch().get()
        LaunchFixture.idle(500)
        val quiz = Quiz("q3", ParseDate(LocalDateTime.now()), null, "EXAM-ANAT", QuizMode.QUICK10, 1, 0, 30, listOf(Answer(true, setOf("a1"), "ANAT-001")), null)
        // Nineteen quizzes before, referral info held: this perfect one is the twentieth.
        LaunchFixture.datastore.referralInfo = ReferralInfo(0, "CODE1")
        LaunchFixture.datastore.setQuizzes(List(19) { quiz.copy(objectId = "q$it") })
        activity.navController.navigate(R.id.quizResultsFragment, bundleOf("Quiz" to quiz, "OpenedFromQuiz" to true))
        LaunchFixture.idle { results().binding.scoreContainer.isVisible }
        assertTrue(results().binding.scoreContainer.isVisible)

        results().binding.scoreContainer.findViewById<View>(R.id.resultsCardAction)!!.performClick()
        LaunchFixture.idle { activity.navController.currentDestination?.id == R.id.referralsFragment }
        assertEquals(UtmParams(UtmSource.APP_REFERRAL, UtmContent.QUIZ_RESULTS),
            activity.navController.currentBackStackEntry!!.arguments!!.getParcelable<UtmParams>("UtmParams"))
    }
}
