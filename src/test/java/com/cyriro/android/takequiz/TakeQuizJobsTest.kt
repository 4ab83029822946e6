package com.cyriro.android.takequiz

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.handlers.QuestionsLoaded
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.launch.LaunchFixture
import com.cyriro.android.takequiz.levelup.LevelUpScoringFragment
import java.time.Duration
import java.time.LocalDateTime
import levelprogress.CompletionState
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The take-quiz jobs, from LaunchActivity (a signed-in start) against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class TakeQuizJobsTest {
    private lateinit var activity: LaunchActivity

    private fun quiz(mode: QuizMode, serials: List<String> = emptyList(), answers: List<Answer> = emptyList(), progress: LevelUpProgress? = null) = Quiz(
        null, ParseDate(LocalDateTime.now()), null, "EXAM-ANAT", mode, answers.count { it.isCorrect }, 0, 0, answers, null,
        questionSerials = serials, levelUpProgress = progress,
    )

    private fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** The app started, then a user signed in with the seed's first exam selected. */
    private fun start() {
        activity = LaunchFixture.launch().get()
        LaunchFixture.storeSession()
    }

    /** Opens the quiz screen as the app's screens do (the quiz graph with "Params") and waits for its questions. */
    private fun open(params: TakeQuizParams, started: Boolean = false): TakeQuizFragment {
        if (!started) start()
        activity.navController.navigate(R.id.navigation_quiz, bundleOf("Params" to params))
        LaunchFixture.idle(5000) { (shown() as? TakeQuizFragment)?.viewModel?.currentState()?.takeQuizLoadingState is QuestionsLoaded }
        return shown() as TakeQuizFragment
    }

    private fun TakeQuizFragment.state() = viewModel.currentState()

    @Test
    fun aQuizLoadsItsQuestionsFromTheBackendOrTheBank() {
        val fetched = open(TakeQuizParams(quiz(QuizMode.QUICK10), fetchQuizQuestionsRequest = FetchQuizQuestionsRequest("EXAM-ANAT", null, QuizMode.QUICK10, 3)))
        assertEquals(3, fetched.state().questionRatings.size)
        // Review mode: only the answered questions, in the answers' order, from the local bank.
        val answers = listOf(Answer(true, setOf("a1"), "ANAT-002"), Answer(false, setOf("d1"), "ANAT-001"))
        val review = open(TakeQuizParams(quiz(QuizMode.QUICK10, listOf("ANAT-001", "ANAT-002", "ANAT-003"), answers), reviewMode = true), started = true)
        assertEquals(listOf("ANAT-002", "ANAT-001"), review.state().questionRatings.map { it.question.serial })
    }

    @Test
    fun answeringRecordsTheChoiceAndNextMovesOn() {
        val fragment = open(TakeQuizParams(quiz(QuizMode.CUSTOM, listOf("ANAT-001", "ANAT-002"))))
        fragment.onAnswerSelected.onNext("a1")
        fragment.onNextQuestionTapped.onNext(Unit)
        LaunchFixture.idle(500) { fragment.state().quiz.selectedQuestionIndex == 1 }
        assertEquals(listOf(setOf("a1")), fragment.state().quiz.answers.map { it.selectedChoices })
        assertEquals(1, fragment.state().quiz.selectedQuestionIndex)
    }

    @Test
    fun flaggingAQuestionKeepsItFlagged() {
        val fragment = open(TakeQuizParams(quiz(QuizMode.CUSTOM, listOf("ANAT-001", "ANAT-002"))))
        fragment.onFlagQuestionTapped.onNext(Unit)
        LaunchFixture.idle(3000) { "ANAT-001" in fragment.state().flaggedQuestionSerials }
        assertEquals(listOf("ANAT-001"), fragment.state().flaggedQuestionSerials)
    }

    @Test
    fun submittingAnUnfinishedQuizAsksFirst() {
        val fragment = open(TakeQuizParams(quiz(QuizMode.CUSTOM, listOf("ANAT-001", "ANAT-002"))))
        fragment.onSubmitTapped.onNext(Unit)
        LaunchFixture.idle(500) { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is DialogFragment })
        assertEquals(R.id.takeQuizFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun levelUpScoringAddsTheCorrectAnswersToTheScore() {
        start()
        val progress = LevelUpProgress(2, "sjCardio", "Cardiovascular", 4, 10)
        val answers = listOf(Answer(true, setOf("a1"), "ANAT-001"), Answer(true, setOf("a1"), "ANAT-002"))
        activity.navController.navigate(R.id.navigation_quiz, bundleOf("Params" to TakeQuizParams(quiz(QuizMode.LEVEL_UP))))
        activity.navController.navigate(R.id.levelUpScoring, bundleOf("Quiz" to quiz(QuizMode.LEVEL_UP, answers = answers, progress = progress)))
        // The widget animates from the old progress to the new one (750 ms delay, 1 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val scoring = shown() as LevelUpScoringFragment
        // 4 + 2 of 10: 60 percent, the 36-60 band.
        assertEquals(CompletionState.InProgress("2", 60), scoring.binding.widget.completionState)
        val titles = activity.resources.getStringArray(R.array.final_quiz_score_screen_36_60)
        assertTrue((scoring.binding.heading as TextView).text.toString() in titles)
    }
}
