package com.cyriro.android.quizresults

import androidx.core.os.bundleOf
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.launch.LaunchFixture
import java.time.LocalDateTime
import model.QuizMode
import org.junit.Assert.assertEquals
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
}
