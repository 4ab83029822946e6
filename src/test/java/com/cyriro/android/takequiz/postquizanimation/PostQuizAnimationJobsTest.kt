package com.cyriro.android.takequiz.postquizanimation

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.handlers.QuestionsLoaded
import app.levelup.PostQuizScreenType
import com.cyriro.android.R
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.launch.ComposeScreen
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.launch.LaunchFixture
import com.cyriro.android.takequiz.TakeQuizFragment
import com.cyriro.android.takequiz.TakeQuizParams
import com.cyriro.android.takequiz.levelup.LevelUpScoringFragment
import java.io.File
import java.time.LocalDateTime
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The post-quiz animation from LaunchActivity (a signed-in start) against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class PostQuizAnimationJobsTest {
    private lateinit var activity: LaunchActivity

    private fun at() = activity.navController.currentDestination!!.id

    private fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** Taps the shown Compose screen's button labelled [label], once a frame has drawn it. */
    private fun tap(label: String) = ComposeScreen.tap(shown().requireView(), label)

    /** A signed-in start whose user has [progress] in the seed exam's subjects. */
    private fun start(vararg progress: LevelUpProgress) {
        activity = LaunchFixture.launch().get()
        LaunchFixture.storeSession()
        val datastore = LaunchFixture.datastore
        datastore.updateUserExamMetadata(datastore.userExamMetadata!!.copy(levelUpProgress = progress.toList()))
    }

    private fun levelUpQuiz(progress: LevelUpProgress? = null, subjectId: String = "sjCardio", correct: Int = 0) = Quiz(
        null, ParseDate(LocalDateTime.now()), null, "EXAM-ANAT", QuizMode.LEVEL_UP, correct, 0, 0, emptyList(), null,
        questionSerials = listOf("ANAT-001", "ANAT-002", "ANAT-003"), levelSubjectId = subjectId, levelUpProgress = progress,
    )

    /** Submits the level-up quiz from the dashboard's quiz screen, answering each question right. */
    private fun answerAndSubmit(quizToTake: Quiz) {
        activity.navController.navigate(R.id.navigation_quiz, bundleOf("Params" to TakeQuizParams(quizToTake)))
        LaunchFixture.await("the quiz's questions") { (shown() as? TakeQuizFragment)?.viewModel?.currentState()?.takeQuizLoadingState is QuestionsLoaded }
        val quiz = shown() as TakeQuizFragment
        repeat(3) {
            quiz.onAnswerSelected.onNext("a1")
            quiz.onNextQuestionTapped.onNext(Unit)
        }
        LaunchFixture.await("three answers") { quiz.viewModel.currentState().quiz.answers.size == 3 }
        quiz.onSubmitTapped.onNext(Unit)
    }

    @Test
    fun aLevelUpQuizThatCompletesItsLevelCelebratesThenScores() {
        // Two of level 1's three points in Cardiovascular; the quiz's three right answers complete the level.
        start(LevelUpProgress(1, "sjCardio", "Cardiovascular", 2, 3))
        answerAndSubmit(levelUpQuiz())
        LaunchFixture.await("the level-complete celebration") { (shown() as? PostQuizAnimationFragment)?.viewModel?.currentState()?.screenType == PostQuizScreenType.LEVEL_UP_COMPLETE }
        val screen = shown() as PostQuizAnimationFragment
        val titles = activity.resources.getStringArray(R.array.post_quiz_title_animation_5)
        assertEquals(true, screen.viewModel.processItem(screen.viewModel.currentState()).title in titles)
        // Continue moves on to the level-up scoring, which reads the same "Quiz".
        tap(activity.getString(R.string.level_up_button_continue))
        LaunchFixture.await("the level-up scoring") { at() == R.id.levelUpScoring }
        // Next quiz: the next level-up quiz of the subject, whose questions the stub serves.
        (shown() as LevelUpScoringFragment).binding.button.performClick()
        LaunchFixture.await("the next level-up quiz's questions") { (shown() as? TakeQuizFragment)?.viewModel?.currentState()?.takeQuizLoadingState is QuestionsLoaded }
        val next = (shown() as TakeQuizFragment).viewModel.currentState()
        assertEquals(R.id.takeQuizFragmentLevelUp to "sjCardio", at() to next.params.fetchLevelUpQuizQuestionsRequest!!.subjectId)
        assertEquals(QuizMode.LEVEL_UP to 3, next.quiz.mode to next.questionRatings.size)
    }

    @Test
    fun theLastLevelOfTheLastSubjectSharesTheAllCompleteCardAsAnImage() {
        start()
        // Every level of Respiratory and Nervous System done, Cardiovascular 5/8 on level 3.
        for ((subject, scores) in listOf("sjResp" to listOf(3, 5, 8), "sjNerve" to listOf(3, 5, 8), "sjCardio" to listOf(3, 5, 5))) {
            scores.forEachIndexed { i, correct ->
                val level = LevelUpProgress(i + 1, subject, subject, 0, 0)
                LaunchFixture.datastore.recordQuiz(levelUpQuiz(level, subject, correct)).blockingAwait()
            }
        }
        answerAndSubmit(levelUpQuiz(LevelUpProgress(3, "sjCardio", "Cardiovascular", 5, 8)))
        LaunchFixture.await("the all-complete celebration") { (shown() as? PostQuizAnimationFragment)?.viewModel?.currentState()?.screenType == PostQuizScreenType.LEVEL_UP_ALL_COMPLETE }

        tap(activity.getString(R.string.take_quiz_share))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", send.type)
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val image = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.example.android.medical.fileprovider", image.authority)
        assertEquals(image, send.clipData!!.getItemAt(0).uri)
        // The card drawn into the cache folder's file that the manifest's provider shares.
        assertEquals("shared", image.pathSegments[0])
        val bitmap = BitmapFactory.decodeFile(File(activity.cacheDir, image.lastPathSegment!!).path)
        assertEquals(true, bitmap.width > 0 && bitmap.height > 0)
    }
}
