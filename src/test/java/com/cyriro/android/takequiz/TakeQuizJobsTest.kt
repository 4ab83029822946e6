/*
 * Exercises the quiz-taking screen and the screens it leads to (results, mock exam scoring,
 * level-up scoring) in LaunchActivity under Robolectric, against the stub backend. Tests either
 * launch with a link and pick up the quiz screen with opened(), or sign in with start() and
 * navigate to the quiz graph with a TakeQuizParams through open(). They then push user actions
 * into the fragment's public streams and read the view model's current state, its binding or the
 * navigation destination. Dialogs are found as the last DialogFragment in the activity's fragment
 * manager and are tapped by a view id. Outcomes that outlive the screen are checked through the
 * stored in-progress quiz and the quizzes the stub records for the user.
 */
package com.cyriro.android.takequiz

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.handlers.KeywordTapEvent
import app.handlers.QuestionsLoadFailed
import app.handlers.QuestionsLoaded
import app.handlers.SlowLoading
import app.questiongrid.EmptyGridMessage
import app.questiongrid.GridItem
import app.questiongrid.QuestionGridTab
import com.google.android.material.tabs.TabLayout
import app.handlers.ScreenLocation
import app.keyword.KeywordDefinitionRating
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.prebuiltquiz.PastPrebuiltQuiz
import com.cyriro.android.api.request.FetchMockExamQuestionsRequest
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
import com.cyriro.android.api.request.FetchUserDataRequest
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.launch.LaunchFixture
import com.cyriro.android.quizresults.QuizResultsFragment
import com.cyriro.android.takequiz.levelup.LevelUpScoringFragment
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import levelprogress.CompletionState
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The take-quiz jobs, from LaunchActivity (a signed-in start) against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class TakeQuizJobsTest {
    /**
     * Read by every helper. It is set by start() or by a test's own launch before any helper runs;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: LaunchActivity

    /**
     * Builds a quiz in exam "EXAM-ANAT", created now. The sixth argument is the count of correct
     * answers, derived from answers: for example, one right answer and one wrong one gives 1.
     * duration and limit are passed through as they are, for the timer test.
     */
    private fun quiz(
        mode: QuizMode, serials: List<String> = emptyList(), answers: List<Answer> = emptyList(), progress: LevelUpProgress? = null,
        duration: Long = 0, limit: Int = 0,
    ) = Quiz(
        null, ParseDate(LocalDateTime.now()), null, "EXAM-ANAT", mode, answers.count { it.isCorrect }, 0, duration, answers, null,
        questionSerials = serials, levelUpProgress = progress, timeLimitMinutes = limit,
    )

    /**
     * The last DialogFragment in the list is taken as the one on top; the result is null when no
     * dialog is shown.
     */
    private fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()

    /** Whether the shown dialog has the button [id]. */
    private fun showing(id: Int) = dialog()?.dialog?.findViewById<View>(id) != null

    /** Taps the shown dialog's button [id] once the dialog is up. */
    private fun tap(id: Int) {
        // Waits up to 3000 ms for the button, clicks it, then runs the main looper's queued work
        // so the click's effects land before the caller asserts.
        LaunchFixture.idle(3000) { showing(id) }
        dialog()!!.dialog!!.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Throws if the controller has no current destination.
     */
    private fun at() = activity.navController.currentDestination!!.id

    private fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** The app started, then a user signed in with the seed's first exam selected. */
    private fun start() {
        // The app is launched first and the session is stored afterwards.
        activity = LaunchFixture.launch().get()
        LaunchFixture.storeSession()
    }

    /** Opens the quiz screen as the app's screens do (the quiz graph with "Params") and waits for its questions. */
    private fun open(params: TakeQuizParams, started: Boolean = false): TakeQuizFragment {
        if (!started) start()
        // The quiz graph reads its TakeQuizParams from the "Params" argument.
        activity.navController.navigate(R.id.navigation_quiz, bundleOf("Params" to params))
        // Either QuestionsLoaded or QuestionsLoadFailed ends the wait, so tests of a refused load
        // get the screen back too. The safe cast covers the time before the quiz fragment is
        // shown.
        LaunchFixture.idle(5000) {
            (shown() as? TakeQuizFragment)?.viewModel?.currentState()?.takeQuizLoadingState.let { it is QuestionsLoaded || it == QuestionsLoadFailed }
        }
        return shown() as TakeQuizFragment
    }

    private fun TakeQuizFragment.state() = viewModel.currentState()

    /** The quiz screen that the app opened, once its questions are in. */
    private fun opened(): TakeQuizFragment {
        // A lambda, so each check looks the fragment up afresh rather than holding one that may
        // not be shown yet.
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.fragment)?.childFragmentManager?.primaryNavigationFragment as? TakeQuizFragment }
        LaunchFixture.await("the quiz's questions") { screen()?.state()?.takeQuizLoadingState is QuestionsLoaded }
        return screen()!!
    }

    /** The quizzes that the stub holds for the signed-in user in the selected exam. */
    private fun recorded(): List<Quiz> {
        val api = LaunchFixture.datastore.parseApi
        val exam = LaunchFixture.datastore.selectedExamData.examMetadata!!
        // Asks the stub through the app's own API service, with its session token and headers, and
        // blocks for the reply.
        return api.service.fetchUserData(api.sessionToken()!!, api.primaryHeader(), api.secondaryHeader(), FetchUserDataRequest(exam.compositeKey, exam.id, null))
            .blockingGet().result.quizzes
    }

    @Test
    fun aNewUsersQuick10AndQuestionOfTheDayLinksOpenTheirQuizzesWhichAreSubmittedAndRecorded() {
        LaunchFixture.storeSession()
        val controller = LaunchFixture.launch("cyriro://quick10")
        activity = controller.get()
        // Quick 10 asks for ten questions: the seed's exam has nine free ones.
        val quick10 = opened()
        // The screen holds nine questions, not ten, because the seed's exam has nine free ones.
        assertEquals(QuizMode.QUICK10 to 9, quick10.state().quiz.mode to quick10.state().questionRatings.size)
        quick10.onAnswerSelected.onNext("a1")
        LaunchFixture.await("the answer") { quick10.state().quiz.answers.isNotEmpty() }
        quick10.onSubmitTapped.onNext(Unit)
        tap(2131362428)
        LaunchFixture.await("the results") { at() == R.id.quizResultsFragment }
        // The reminder's link, while the app runs: today's question of the day, once the sync holds it.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("cyriro://qotd")))
        val qotd = opened()
        // The expected serial is the one of the seed's question-of-the-day entry dated today.
        assertEquals(listOf(LaunchFixture.datastore.qotdQuestions.first { it.date!!.toLocalDate() == LocalDate.now() }.serial), qotd.state().quiz.questionSerials)
        qotd.onAnswerSelected.onNext("a1")
        LaunchFixture.await("the answer") { qotd.state().quiz.answers.isNotEmpty() }
        qotd.onSubmitTapped.onNext(Unit)
        // The stub records both submitted quizzes; ordered by createdAt, the quick 10 comes before
        // the question of the day.
        LaunchFixture.await("both records") { recorded().size == 2 }
        assertEquals(listOf(QuizMode.QUICK10, QuizMode.QOTD), recorded().sortedBy { it.createdAt }.map { it.mode })
    }

    @Test
    fun leavingAQuizThatALinkOpenedReturnsToTheDashboardWithoutOpeningItAgain() {
        LaunchFixture.storeSession()
        activity = LaunchFixture.launch("cyriro://timedQuiz").get()
        // Ten questions asked for, a minute for each ten.
        val timed = opened()
        // Ten questions at a minute per ten gives a one-minute limit.
        assertEquals(QuizMode.TIMED to 1, timed.state().quiz.mode to timed.state().quiz.timeLimitMinutes)
        // Nothing answered: back leaves at once, to the dashboard, which has taken the link.
        activity.onBackPressedDispatcher.onBackPressed()
        LaunchFixture.await("the dashboard") { at() == R.id.dashboardFragment }
        // A further second on the dashboard shows that taking the link does not reopen the quiz.
        LaunchFixture.idle(1000)
        assertEquals(R.id.dashboardFragment, at())
    }

    @Test
    fun theMockExamLinkOpensTheFreeMockExamWhoseResultsListItsQuestions() {
        LaunchFixture.storeSession()
        activity = LaunchFixture.launch("cyriro://mockExam").get()
        val mock = opened()
        // The free mock exam holds exactly these two serials, in this order.
        assertEquals(listOf("ANAT-007", "ANAT-011"), mock.state().questionRatings.map { it.question.serial })
        mock.onAnswerSelected.onNext("a1")
        LaunchFixture.await("the answer") { mock.state().quiz.answers.isNotEmpty() }
        mock.onSubmitTapped.onNext(Unit)
        tap(2131362428)
        // Scored for two seconds, then the results, which stay; Back leaves them for the dashboard.
        LaunchFixture.await("the scoring") { at() == R.id.mockExamScoringFragment }
        // Advances the main looper's clock past the two seconds of scoring.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The first tab's title "All (2)" shows that the results have both questions loaded.
        LaunchFixture.await("the results' questions") { at() == R.id.mockExamResultsFragment && (shown() as QuizResultsFragment).binding.tabLayout.getTabAt(0)!!.text == "All (2)" }
        // Three more seconds pass with no move away from the results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(R.id.mockExamResultsFragment, at())
        activity.onBackPressedDispatcher.onBackPressed()
        LaunchFixture.await("the dashboard") { at() == R.id.dashboardFragment }
    }

    @Test
    fun aQuizLoadsItsQuestionsFromTheBackendOrTheBank() {
        // The request asks for 3 questions, and all three come from the backend.
        val fetched = open(TakeQuizParams(quiz(QuizMode.QUICK10), fetchQuizQuestionsRequest = FetchQuizQuestionsRequest("EXAM-ANAT", null, QuizMode.QUICK10, 3)))
        assertEquals(3, fetched.state().questionRatings.size)
        // Each question's text comes from the exam's content file, downloaded when the exam was selected.
        assertTrue(fetched.state().questionRatings.all { !it.content?.question.isNullOrEmpty() })
        // Review mode: only the answered questions, in the answers' order, from the local bank.
        val answers = listOf(Answer(true, setOf("a1"), "ANAT-002"), Answer(false, setOf("d1"), "ANAT-001"))
        // started = true reuses the running activity. Only the answered serials appear, in the
        // answers' order, so ANAT-003 is left out and ANAT-002 comes first.
        val review = open(TakeQuizParams(quiz(QuizMode.QUICK10, listOf("ANAT-001", "ANAT-002", "ANAT-003"), answers), reviewMode = true), started = true)
        assertEquals(listOf("ANAT-002", "ANAT-001"), review.state().questionRatings.map { it.question.serial })
        // A mock exam the backend refuses (premium) fails to load.
        val refused = open(TakeQuizParams(quiz(QuizMode.MOCK_EXAM), fetchMockExamQuestionsRequest = FetchMockExamQuestionsRequest("mkAnatFull")), started = true)
        assertEquals(QuestionsLoadFailed, refused.state().takeQuizLoadingState)
    }

    @Test
    fun aSlowLoadSaysSoAFailedOneOffersRetryWhichLoadsTheQuestions() {
        start()
        // No frames while the spinner turns (an endless animation keeps Robolectric's looper busy).
        ShadowChoreographer.setPaused(true)
        // The stub fails calls to fetchQuizQuestions until failingCall is cleared below.
        LaunchFixture.backend.failingCall = "fetchQuizQuestions"
        val request = FetchQuizQuestionsRequest("EXAM-ANAT", null, QuizMode.QUICK10, 3)
        activity.navController.navigate(R.id.navigation_quiz, bundleOf("Params" to TakeQuizParams(quiz(QuizMode.QUICK10), fetchQuizQuestionsRequest = request)))
        val fragment = { shown() as TakeQuizFragment }
        // Still loading after 500 ms: the slow-loading state; the outage over, the load fails.
        LaunchFixture.idle(5000) { (shown() as? TakeQuizFragment)?.state()?.takeQuizLoadingState == SlowLoading }
        assertEquals(SlowLoading, fragment().state().takeQuizLoadingState)
        LaunchFixture.backend.failingCall = null
        // With the outage over, the pending load still ends as QuestionsLoadFailed and the screen
        // offers retry.
        LaunchFixture.idle(3000) { fragment().state().takeQuizLoadingState == QuestionsLoadFailed }
        assertEquals(QuestionsLoadFailed, fragment().state().takeQuizLoadingState)
        // Retry loads the questions.
        fragment().onRefreshQuizTapped.onNext(Unit)
        LaunchFixture.idle(3000) { fragment().state().takeQuizLoadingState is QuestionsLoaded }
        assertEquals(3, fragment().state().questionRatings.size)
    }

    @Test
    fun answeringRecordsTheChoiceAndNextMovesOn() {
        val fragment = open(TakeQuizParams(quiz(QuizMode.CUSTOM, listOf("ANAT-001", "ANAT-002", "ANAT-003"))))
        // Swiping "d1" left crosses it out, selecting "a1" answers, and next moves to index 1.
        fragment.onAnswerSwipedLeft.onNext("d1")
        fragment.onAnswerSelected.onNext("a1")
        fragment.onNextQuestionTapped.onNext(Unit)
        LaunchFixture.idle(500) { fragment.state().quiz.selectedQuestionIndex == 1 }
        val quiz = fragment.state().quiz
        // One answer, holding only the selected choice.
        assertEquals(listOf(setOf("a1")), quiz.answers.map { it.selectedChoices })
        // The swiped choice is crossed out; a multiple-choice answer is checked as the user goes.
        assertEquals(mapOf("ANAT-001" to setOf("d1")), quiz.crossedOutAnswerChoices)
        // Moving on finalizes the first question.
        assertEquals(listOf("ANAT-001"), quiz.finalizedQuestionSerials)
        // Selecting question 2 from the grid, then previous, lands on index 1.
        fragment.onQuestionSelected.onNext(2)
        LaunchFixture.idle(500) { fragment.state().quiz.selectedQuestionIndex == 2 }
        fragment.onPreviousQuestionTapped.onNext(Unit)
        LaunchFixture.idle(500) { fragment.state().quiz.selectedQuestionIndex == 1 }
        assertEquals(1, fragment.state().quiz.selectedQuestionIndex)
    }

    @Test
    fun aFlaggedQuestionShowsInTheGridsFlaggedTab() {
        val fragment = open(TakeQuizParams(quiz(QuizMode.CUSTOM, listOf("ANAT-001", "ANAT-002"))))
        // Flags the question shown, which is the first.
        fragment.onFlagQuestionTapped.onNext(Unit)
        LaunchFixture.idle(3000) { "ANAT-001" in fragment.state().flaggedQuestionSerials }
        assertEquals(listOf("ANAT-001"), fragment.state().flaggedQuestionSerials)
        val tabs = fragment.binding.gridSheet.getChildAt(1) as TabLayout
        // Selecting a tab by its ordinal changes the state's grid tab. processItem then turns the
        // state into the grid items the sheet would show.
        val grid = { tab: QuestionGridTab ->
            tabs.getTabAt(tab.ordinal)!!.select()
            LaunchFixture.idle(500) { fragment.state().selectedQuestionGridTab == tab }
            fragment.viewModel.processItem(fragment.state()).questionGridSheetViewState.items
        }
        // The flagged tab lists only index 0. The answered tab holds just its empty message, and
        // both questions are still unanswered.
        assertEquals(listOf(0), grid(QuestionGridTab.FLAGGED).map { (it as GridItem).index })
        assertEquals(listOf(EmptyGridMessage.NO_ANSWERED), grid(QuestionGridTab.ANSWERED))
        assertEquals(2, grid(QuestionGridTab.UNANSWERED).size)
    }

    @Test
    fun submittingOrLeavingAnUnfinishedQuizAsksFirstEachTime() {
        val fragment = open(TakeQuizParams(quiz(QuizMode.CUSTOM, listOf("ANAT-001", "ANAT-002"))))
        fragment.onAnswerSelected.onNext("a1")
        LaunchFixture.await("the answer") { fragment.state().quiz.answers.isNotEmpty() }
        // Submit, or back, asks; "Keep going" stays on the quiz, and the next one asks again.
        for (ask in listOf({ fragment.onSubmitTapped.onNext(Unit) }, { activity.onBackPressedDispatcher.onBackPressed() })) {
            // Run twice, to show that cancelling does not stop the next attempt from asking again.
            repeat(2) {
                ask()
                tap(R.id.take_quiz_dialog_cancel)
                // After "Keep going" no dialog is left and the quiz is still shown.
                assertEquals(null to R.id.takeQuizFragment, dialog() to at())
            }
        }
    }

    @Test
    fun levelUpScoringAddsTheCorrectAnswersToTheScore() {
        start()
        // 4 of 10 done before, plus the 2 correct answers below: 6 of 10, so 60 percent.
        val progress = LevelUpProgress(2, "sjCardio", "Cardiovascular", 4, 10)
        val answers = listOf(Answer(true, setOf("a1"), "ANAT-001"), Answer(true, setOf("a1"), "ANAT-002"))
        // The quiz graph is entered first, then its level-up scoring destination with the finished
        // quiz.
        activity.navController.navigate(R.id.navigation_quiz, bundleOf("Params" to TakeQuizParams(quiz(QuizMode.LEVEL_UP))))
        activity.navController.navigate(R.id.levelUpScoring, bundleOf("Quiz" to quiz(QuizMode.LEVEL_UP, answers = answers, progress = progress)))
        // The widget animates from the old progress to the new one (750 ms delay, 1 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val scoring = shown() as LevelUpScoringFragment
        // 4 + 2 of 10: 60 percent, the 36-60 band.
        assertEquals(CompletionState.InProgress("2", 60), scoring.binding.widget.completionState)
        // The heading must be one of the titles in the 36-60 band's array.
        val titles = activity.resources.getStringArray(R.array.final_quiz_score_screen_36_60)
        assertTrue((scoring.binding.heading as TextView).text.toString() in titles)
    }

    @Test
    fun aKeywordShowsItsDefinitionAndTakesAVote() {
        val fragment = open(TakeQuizParams(quiz(QuizMode.CUSTOM, listOf("ANAT-001"))))
        // The tapped keyword is "Aorta"; the definition shown is stored under "aorta".
        fragment.onKeywordTapped.onNext(KeywordTapEvent("Aorta", ScreenLocation.QUESTION))
        LaunchFixture.idle(1000) { fragment.state().isKeywordDefinitionSheetVisible }
        val shown = fragment.state().keywordDefinitionSheetData!!
        assertEquals("aorta", shown.keywordDefinition.keyword)
        fragment.onKeywordDefinitionRated.onNext(shown to KeywordDefinitionRating.Like)
        LaunchFixture.idle(1000) { fragment.state().keywordDefinitionRatings.isNotEmpty() }
        // The rating is kept per definition text.
        assertEquals(mapOf(shown.keywordDefinition.definition to KeywordDefinitionRating.Like), fragment.state().keywordDefinitionRatings)
        // The stub counts the like.
        val counts = { LaunchFixture.backend.keywordVotes("EXAM-ANAT", "aorta", shown.keywordDefinition.definition) }
        // The stub's count lists one like and no dislikes once the vote arrives.
        LaunchFixture.await("the stub's count") { counts() == listOf(1, 0) }
    }

    @Test
    fun passageExplanationStatsAndTheZoomedImageToggle() {
        val fragment = open(TakeQuizParams(quiz(QuizMode.CUSTOM, listOf("ANAT-008"))))
        // Four actions are sent, then the wait covers all of them, including the zoomed image
        // overlay showing.
        fragment.onShowPassageTapped.onNext("ANAT-008")
        fragment.onShowExplanationTapped.onNext("ANAT-008")
        fragment.onShowCommunityStatsTapped.onNext(Unit)
        fragment.onImageTapped.onNext("file:///figure.png")
        LaunchFixture.idle(1000) { fragment.state().showCommunityStats && fragment.binding.overlayLayout.isVisible }
        assertEquals(true to true, fragment.state().showPassageByQuestionSerial["ANAT-008"] to fragment.state().showExplanationByQuestionSerial["ANAT-008"])
        assertTrue(fragment.state().showCommunityStats)
        // Back closes the zoomed image first and stays on the quiz.
        activity.onBackPressedDispatcher.onBackPressed()
        LaunchFixture.idle(1000) { !fragment.binding.overlayLayout.isVisible }
        assertEquals(R.id.takeQuizFragment, at())
        assertTrue(dialog() == null)
        // Five level-up answers right in a row: the motivational moment shows on moving on, then hides itself.
        val levelUp = open(TakeQuizParams(quiz(QuizMode.LEVEL_UP, listOf("ANAT-001", "ANAT-002", "ANAT-003", "ANAT-005", "ANAT-006", "ANAT-009"))), started = true)
        repeat(5) {
            levelUp.onAnswerSelected.onNext("a1")
            levelUp.onNextQuestionTapped.onNext(Unit)
        }
        LaunchFixture.idle(1000) { levelUp.state().showMotivationalMoment }
        assertTrue(levelUp.state().showMotivationalMoment)
        // The moment hides itself within five seconds.
        LaunchFixture.idle(5000) { !levelUp.state().showMotivationalMoment }
        assertFalse(levelUp.state().showMotivationalMoment)
    }

    @Test
    fun theTimerExpiresAssignmentsAndMockExamsThenAMockExamScoresAndOpensItsResults() {
        // An assignment past its due date expires on the timer's next tick.
        val due = PastPrebuiltQuiz("pq1", "Week 1", ParseDate(LocalDateTime.now().minusDays(1)))
        // The quiz is copied with the past-due prebuilt quiz attached.
        val assignment = open(TakeQuizParams(quiz(QuizMode.ASSIGNMENT, listOf("ANAT-001")).copy(prebuiltQuiz = due)))
        LaunchFixture.idle(3000) { showing(2131361975) }
        assertTrue(assignment.state().quiz.isAssignmentExpired && showing(2131361975))
        // A quiz none of whose questions exists cannot be taken.
        open(TakeQuizParams(quiz(QuizMode.CUSTOM, listOf("ANAT-999"))), started = true)
        LaunchFixture.idle(2000) { showing(2131362862) }
        assertTrue(showing(2131362862))
        // Two seconds left of a one-minute mock exam: the timer counts down, then time is up.
        val mock = FetchMockExamQuestionsRequest("mkAnatFree")
        // 58 seconds spent of a 1-minute limit leaves 60 - 58 = 2 seconds on the timer.
        val fragment = open(TakeQuizParams(quiz(QuizMode.MOCK_EXAM, duration = 58, limit = 1), fetchMockExamQuestionsRequest = mock), started = true)
        // The action button shows the countdown and ends at 0:00:00.
        LaunchFixture.idle(5000) { fragment.binding.actionButton.text.toString() == "0:00:00" }
        assertEquals("0:00:00", fragment.binding.actionButton.text.toString())
        tap(2131361974)
        LaunchFixture.idle(2000) { at() == R.id.mockExamScoringFragment }
        assertEquals(R.id.mockExamScoringFragment, at())
        // After two seconds of scoring, the results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // After the two seconds of scoring, the mock exam's results open.
        LaunchFixture.idle(1000) { at() == R.id.mockExamResultsFragment }
        assertEquals(R.id.mockExamResultsFragment, at())
    }

    @Test
    fun leavingKeepsTheQuizInProgressQuittingDropsItAndFinishingRecordsIt() {
        // A failed read counts as null through runCatching, and an empty Optional counts as null
        // through orElse.
        val stored = { runCatching { LaunchFixture.datastore.readInProgressQuiz().blockingGet().orElse(null) }.getOrNull() }
        // Back on a quiz with nothing answered leaves at once; the quiz is kept to resume.
        open(TakeQuizParams(quiz(QuizMode.CUSTOM, listOf("ANAT-001", "ANAT-002"))))
        // Nothing is answered, so back leaves without asking.
        activity.onBackPressedDispatcher.onBackPressed()
        LaunchFixture.idle(3000) { stored() != null }
        assertEquals(listOf("ANAT-001", "ANAT-002"), stored()!!.questionSerials)
        // With an answer, back asks first; quitting drops the kept quiz.
        val quitting = open(TakeQuizParams(quiz(QuizMode.CUSTOM, listOf("ANAT-001", "ANAT-002"))), started = true)
        quitting.onAnswerSelected.onNext("a1")
        LaunchFixture.idle(500) { quitting.state().quiz.answers.isNotEmpty() }
        activity.onBackPressedDispatcher.onBackPressed()
        tap(2131362862)
        // Quitting both leaves the quiz screen and clears the stored quiz.
        LaunchFixture.idle(3000) { shown() !is TakeQuizFragment && stored() == null }
        assertTrue(shown() !is TakeQuizFragment && stored() == null)
        // A finished quiz's results replace it.
        val finished = open(TakeQuizParams(quiz(QuizMode.CUSTOM, listOf("ANAT-002"))), started = true)
        finished.onAnswerSelected.onNext("a1")
        LaunchFixture.idle(500) { finished.state().quiz.answers.isNotEmpty() }
        finished.onSubmitTapped.onNext(Unit)
        LaunchFixture.idle(3000) { at() == R.id.quizResultsFragment }
        assertEquals(R.id.quizResultsFragment, at())
        // The results screen receives the finished quiz as its "Quiz" argument, read through
        // BundleCompat.
        val results = BundleCompat.getParcelable(shown().requireArguments(), "Quiz", Quiz::class.java)!!
        assertEquals(listOf("ANAT-002"), results.answers.map { it.questionSerial })
    }

    @Test
    fun aFailedSaveOfTheQuizInProgressOffersRetryWhichKeepsIt() {
        start()
        // A folder stands where the kept quiz's file goes, so its save fails.
        val file = activity.getFileStreamPath("InProgressQuiz.json").apply { mkdirs() }
        open(TakeQuizParams(quiz(QuizMode.CUSTOM, listOf("ANAT-001", "ANAT-002"))), started = true)
        activity.onBackPressedDispatcher.onBackPressed()
        LaunchFixture.await("the retry dialog") { showing(R.id.dialog_button_positive) }
        // The dialog's "titleId" argument names the event dialog title.
        assertEquals(R.string.event_dialog_title, dialog()!!.requireArguments().getInt("titleId"))
        // Removing the empty folder lets the retried save write the file.
        file.delete()
        tap(R.id.dialog_button_positive)
        val stored = { runCatching { LaunchFixture.datastore.readInProgressQuiz().blockingGet().orElse(null) }.getOrNull() }
        LaunchFixture.await("the kept quiz") { stored() != null }
        assertEquals(listOf("ANAT-001", "ANAT-002"), stored()!!.questionSerials)
    }
}
