package com.cyriro.android.takequiz.postquizanimation

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.handlers.QuestionsLoaded
import app.levelup.PostQuizScreenType
import com.cyriro.android.R
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.launch.LaunchFixture
import com.cyriro.android.takequiz.TakeQuizFragment
import com.cyriro.android.takequiz.TakeQuizParams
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

    /** Taps the shown Compose screen's button labelled [label]. */
    private fun tap(label: String) {
        val root = ((shown().requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
        fun find(node: SemanticsNode): SemanticsNode? = node.takeIf { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true
        } ?: node.children.firstNotNullOfOrNull { find(it) }
        find(root)!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A signed-in start whose user has [progress] in the seed exam's subjects. */
    private fun start(vararg progress: LevelUpProgress) {
        activity = LaunchFixture.launch().get()
        LaunchFixture.storeSession()
        val datastore = LaunchFixture.datastore
        datastore.updateUserExamMetadata(datastore.userExamMetadata!!.copy(levelUpProgress = progress.toList()))
    }

    private fun levelUpQuiz(progress: LevelUpProgress? = null) = Quiz(
        null, ParseDate(LocalDateTime.now()), null, "EXAM-ANAT", QuizMode.LEVEL_UP, 0, 0, 0, emptyList(), null,
        questionSerials = listOf("ANAT-001", "ANAT-002", "ANAT-003"), levelSubjectId = "sjCardio", levelUpProgress = progress,
    )

    @Test
    fun aLevelUpQuizThatCompletesItsLevelCelebratesThenScores() {
        // Two of level 1's three points in Cardiovascular; the quiz's three right answers complete the level.
        start(LevelUpProgress(1, "sjCardio", "Cardiovascular", 2, 3))
        activity.navController.navigate(R.id.navigation_quiz, bundleOf("Params" to TakeQuizParams(levelUpQuiz())))
        LaunchFixture.idle(5000) { (shown() as? TakeQuizFragment)?.viewModel?.currentState()?.takeQuizLoadingState is QuestionsLoaded }
        val quiz = shown() as TakeQuizFragment
        repeat(3) {
            quiz.onAnswerSelected.onNext("a1")
            quiz.onNextQuestionTapped.onNext(Unit)
        }
        LaunchFixture.idle(1000) { quiz.viewModel.currentState().quiz.answers.size == 3 }
        quiz.onSubmitTapped.onNext(Unit)
        LaunchFixture.idle(5000) { (shown() as? PostQuizAnimationFragment)?.viewModel?.currentState()?.screenType == PostQuizScreenType.LEVEL_UP_COMPLETE }
        val screen = shown() as PostQuizAnimationFragment
        assertEquals(PostQuizScreenType.LEVEL_UP_COMPLETE, screen.viewModel.currentState().screenType)
        val titles = activity.resources.getStringArray(R.array.post_quiz_title_animation_5)
        assertEquals(true, screen.viewModel.processItem(screen.viewModel.currentState()).title in titles)
        // Continue moves on to the level-up scoring, which reads the same "Quiz".
        tap(activity.getString(R.string.level_up_button_continue))
        LaunchFixture.idle(2000) { at() == R.id.levelUpScoring }
        assertEquals(R.id.levelUpScoring, at())
    }
}
