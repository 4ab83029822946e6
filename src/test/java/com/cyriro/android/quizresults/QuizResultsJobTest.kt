package com.cyriro.android.quizresults

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.handlers.QuestionsLoaded
import app.questions.QuestionHolder
import com.cyriro.android.R
import com.cyriro.android.api.UtmParams
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.launch.ComposeScreen
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.launch.LaunchFixture
import com.cyriro.android.takequiz.TakeQuizFragment
import com.cyriro.android.takequiz.TakeQuizParams
import com.cyriro.android.takequiz.postquizanimation.PostQuizAnimationFragment
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf

/** The results of quizzes taken and submitted on the app's quiz screen, from LaunchActivity (a signed-in start). */
@RunWith(RobolectricTestRunner::class)
class QuizResultsJobTest {
    private lateinit var activity: LaunchActivity

    private fun at() = activity.navController.currentDestination?.id

    private fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun results() = shown() as QuizResultsFragment

    private fun params() = activity.navController.currentBackStackEntry!!.arguments!!.getParcelable<TakeQuizParams>("Params")!!

    private fun quiz(vararg serials: String) = Quiz(
        null, ParseDate(LocalDateTime.now()), null, "EXAM-ANAT", QuizMode.QUICK10, 0, 0, 0, emptyList(), null, questionSerials = serials.toList(),
    )

    /** The quiz screen once its questions are loaded. */
    private fun quizScreen(): TakeQuizFragment {
        LaunchFixture.await("the quiz's questions") { (shown() as? TakeQuizFragment)?.viewModel?.currentState()?.takeQuizLoadingState is QuestionsLoaded }
        return shown() as TakeQuizFragment
    }

    /** Takes [quiz] on the app's quiz screen, choosing [choices] in turn, and submits it: its results. */
    private fun take(quiz: Quiz, vararg choices: String) {
        activity.navController.navigate(R.id.navigation_quiz, bundleOf("Params" to TakeQuizParams(quiz)))
        answerAndSubmit(*choices)
        LaunchFixture.await("the results") { at() == R.id.quizResultsFragment }
    }

    /** Chooses [choices] in turn on the shown quiz screen and submits the quiz. */
    private fun answerAndSubmit(vararg choices: String) {
        val screen = quizScreen()
        for (choice in choices) {
            screen.onAnswerSelected.onNext(choice)
            screen.onNextQuestionTapped.onNext(Unit)
        }
        LaunchFixture.await("the answers") { screen.viewModel.currentState().quiz.answers.size == choices.size }
        screen.onSubmitTapped.onNext(Unit)
    }

    /** A signed-in start, then a quiz with ANAT-001 right and ANAT-002, ANAT-005 wrong, taken and submitted. */
    private fun takeQuiz() {
        LaunchFixture.storeSession()
        activity = LaunchFixture.launch().get()
        take(quiz("ANAT-001", "ANAT-002", "ANAT-005"), "a1", "d1", "d1")
    }

    /** A signed-in start, then the results of a quiz with ANAT-001 right and ANAT-002, ANAT-005 wrong. */
    private fun openResults(mode: QuizMode = QuizMode.QUICK10, openedFromQuiz: Boolean = true) {
        LaunchFixture.storeSession()
        activity = LaunchFixture.launch().get()
        val answers = listOf(Answer(true, setOf("a1"), "ANAT-001"), Answer(false, setOf("d1"), "ANAT-002"), Answer(false, setOf("d1"), "ANAT-005"))
        val quiz = Quiz("q2", ParseDate(LocalDateTime.now()), null, "EXAM-ANAT", mode, 1, 2, 60, answers, null)
        activity.navController.navigate(R.id.quizResultsFragment, bundleOf("Quiz" to quiz, "OpenedFromQuiz" to openedFromQuiz))
        LaunchFixture.idle(500)
    }

    /** The row at [position] of the results' page [tab], once it is laid out. */
    private fun row(tab: Int, position: Int): QuestionHolder {
        results().binding.tabLayout.getTabAt(tab)!!.select()
        LaunchFixture.idle(500)
        val pages = results().binding.questionsPager.getChildAt(0) as RecyclerView
        val page = (pages.findViewHolderForAdapterPosition(tab) as QuizResultsPagerAdapter.PageHolder).list
        LaunchFixture.await("the row") { page.findViewHolderForAdapterPosition(position) != null }
        return page.findViewHolderForAdapterPosition(position) as QuestionHolder
    }

    @Test
    fun aFinishedQuizShowsItsScoreAndQuestionTextsAndBackClosesTheResults() {
        takeQuiz()
        assertEquals("33", results().binding.scoreText.text.toString())
        // Each row shows its question's text, from the exam's content file.
        assertEquals("Which chamber of the heart pumps oxygenated blood into the aorta?", row(0, 0).binding.highlightingText.text.toString())

        activity.onBackPressedDispatcher.onBackPressed()
        LaunchFixture.await("the dashboard") { at() == R.id.dashboardFragment }
    }

    @Test
    fun aQuick10SubmittedWithNoAnswerShowsAScoreOfZero() {
        LaunchFixture.storeSession()
        activity = LaunchFixture.launch("cyriro://quick10").get()
        quizScreen().onSubmitTapped.onNext(Unit)
        LaunchFixture.await("the unanswered questions' dialog") { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireDialog().findViewById<View>(2131362428)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        LaunchFixture.await("the results") { at() == R.id.quizResultsFragment }
        assertEquals("0", results().binding.scoreText.text.toString())
    }

    @Test
    fun aTabRowOpensTheTabsQuestionsInReviewAtThatQuestionAndBackReturnsToTheResults() {
        takeQuiz()
        // The incorrect tab's second row: its two questions in review mode, at the second.
        row(2, 1).itemView.findViewById<View>(2131362055)!!.performClick()
        LaunchFixture.await("the review") { at() == R.id.takeQuizFragment }
        assertTrue(params().reviewMode)
        assertEquals(listOf("ANAT-002", "ANAT-005"), params().quiz.answers.map { it.questionSerial })
        // The quiz screen draws its frames and stays on the tapped question.
        val review = quizScreen()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, review.viewModel.currentState().quiz.selectedQuestionIndex)

        activity.onBackPressedDispatcher.onBackPressed()
        LaunchFixture.await("the results") { at() == R.id.quizResultsFragment }
        // The results stay: their row tap does not open the review again.
        LaunchFixture.idle(1000)
        assertEquals(R.id.quizResultsFragment, at())
    }

    @Test
    fun retakeStartsANewQuizOfTheSameQuestionsAndQuittingItReturnsToTheResults() {
        takeQuiz()
        results().binding.quizResultsScrollFab.performClick()
        val retake = quizScreen()
        assertFalse(params().reviewMode)
        assertEquals(listOf("ANAT-001", "ANAT-002", "ANAT-005"), params().quiz.questionSerials)
        assertTrue(params().quiz.answers.isEmpty())

        retake.onAnswerSelected.onNext("a1")
        LaunchFixture.await("the answer") { retake.viewModel.currentState().quiz.answers.isNotEmpty() }
        activity.onBackPressedDispatcher.onBackPressed()
        LaunchFixture.await("the quit dialog") { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        dialog.requireDialog().findViewById<View>(2131362862)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        LaunchFixture.await("the results") { at() == R.id.quizResultsFragment }
        // The results stay: their retake tap does not open a quiz again.
        LaunchFixture.idle(1000)
        assertEquals(R.id.quizResultsFragment, at())
    }

    @Test
    fun aRecallChallengesRetakeStartsANewRecallChallengeOfItsQuestions() {
        // A recall challenge's results opened later (from the quiz history): its own retake button.
        openResults(QuizMode.RECALL_CHALLENGE, openedFromQuiz = false)
        LaunchFixture.idle { results().binding.recallRetakeButton.isVisible }
        results().binding.recallRetakeButton.performClick()
        LaunchFixture.idle { activity.navController.currentDestination?.id == R.id.takeQuizFragment }
        assertEquals(QuizMode.RECALL_CHALLENGE to listOf("ANAT-001", "ANAT-002", "ANAT-005"), params().quiz.mode to params().quiz.questionSerials)
        // Taken and submitted: after its animation, its results replace the quiz flow; Back leaves
        // them for the results the retake was started from, then for the dashboard.
        answerAndSubmit("a1", "d1", "d1")
        LaunchFixture.await("the animation") { shown() is PostQuizAnimationFragment }
        ComposeScreen.node(shown().requireView(), activity.getString(R.string.post_quiz_title_recall_challenge))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        LaunchFixture.await("the recall challenge's results") { at() == R.id.quizResultsFragment && (shown() as? QuizResultsFragment)?.isResumed == true && activity.navController.previousBackStackEntry?.destination?.id == R.id.quizResultsFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        LaunchFixture.await("the earlier results") { at() == R.id.quizResultsFragment && activity.navController.previousBackStackEntry?.destination?.id == R.id.dashboardFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        LaunchFixture.await("the dashboard") { at() == R.id.dashboardFragment }
    }

    @Test
    fun aPerfectTwentiethQuizShowsTheReferralCardWhoseActionOpensTheReferrals() {
        LaunchFixture.storeSession()
        // Nineteen quizzes before this one, on the backend; the start syncs them and the referral info.
        repeat(19) { LaunchFixture.datastore.recordQuiz(quiz("ANAT-001").copy(answers = listOf(Answer(true, setOf("a1"), "ANAT-001")))).blockingAwait() }
        activity = LaunchFixture.launch().get()
        LaunchFixture.await("the synced quizzes and referral info") { LaunchFixture.datastore.referralInfo != null && LaunchFixture.datastore.quizzes.size == 19 }
        take(quiz("ANAT-001"), "a1")
        LaunchFixture.await("the referral card") { results().binding.scoreContainer.isVisible }

        results().binding.scoreContainer.findViewById<View>(R.id.resultsCardAction)!!.performClick()
        LaunchFixture.await("the referrals") { at() == R.id.referralsFragment }
        assertEquals(UtmParams(UtmSource.APP_REFERRAL, UtmContent.QUIZ_RESULTS),
            activity.navController.currentBackStackEntry!!.arguments!!.getParcelable<UtmParams>("UtmParams"))
        // The tap was logged, and it hid the card: back on the results it is gone.
        LaunchFixture.await("the tap's event") { LaunchFixture.backend.elkEvents.any { "Quiz results notification click" in it.toString() } }
        activity.onBackPressedDispatcher.onBackPressed()
        LaunchFixture.await("the results") { at() == R.id.quizResultsFragment && (shown() as? QuizResultsFragment)?.isResumed == true }
        LaunchFixture.idle(500)
        assertFalse(results().binding.scoreContainer.isVisible)
    }
}
