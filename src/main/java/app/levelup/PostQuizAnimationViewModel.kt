/*
 * Builds the post-quiz animation screen's view state from a State that holds the quiz, subject
 * infos, level-up progress, screen type and exam metadata. The init block takes the Quiz from the
 * saved state handle and pushes a starting State through setInput. processItem then picks a title
 * and subtitle, either from the screen type or from a band of the progress percent, adds a haptics
 * asset path for some screen types, and copies the exam name. randomAndFormat picks a title and
 * body that share one random index.
 */
package app.levelup

import androidx.lifecycle.SavedStateHandle
import app.analytics.tracking.AnalyticsTracker
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.random.RandomHelper
import app.subjects.completedSubjects
import app.ui.base.BaseViewModel
import com.cyriro.android.R
import com.cyriro.android.api.common.Quiz

class PostQuizAnimationViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceProvider: LevelUpStateMapper,
    val datastore: Datastore,
    val selectedExamData: SelectedExamData,
    val analytics: AnalyticsTracker
) :
    BaseViewModel<State, Unit, PostQuizAnimationViewState>() {

    /** The state the fragment folds the level-up info and the exam into. */
    val initialState: State

    /**
     * A missing "Quiz" argument fails at construction. The starting State has no subject infos, no
     * progress, screen type NONE and no exam metadata, so the first view state comes from the
     * final fallback branch with a null level.
     */
    init {
        val quiz: Quiz? = savedStateHandle.get("Quiz")
        if (quiz == null) {
            throw IllegalArgumentException("Quiz is required to launch a PostQuizAnimationFragment.")
        }
        initialState = State(quiz, emptyList(), null, PostQuizScreenType.NONE, null)
        setInput(initialState)
    }

    override fun mapInput(input: State) {
    }

    override fun processItem(input: State): PostQuizAnimationViewState {
        with(resourceProvider.resources!!) {
            // This count picks the plural form and is also passed as a format argument in the
            // subject-complete text.
            val subjectsCompleted = input.levelUpSubjectInfos.completedSubjects().size
            var subjectName: String? = null
            var level: Int? = null
            var progressPercent: Int? = null
            // Progress fields are copied into locals so the branches below can read them whether
            // or not progress exists; without progress all three stay null.
            with(input.levelUpProgress) {
                if (this != null) {
                    level = this.level
                    progressPercent = this.progressPercent
                    subjectName = this.subjectName
                }
            }
            // Screen types are tested before progress bands, so level-up and recall screens never
            // show a progress message. A subject-complete screen without levelUpProgress falls
            // through to the bands. Example: screen type NONE with progressPercent 60 fails the
            // checks for below 25 and below 50, matches below 76 and uses animation set 3. A null
            // percent reaches the else branch, which uses set 4.
            val (title, subtitle) = when {
                input.screenType == PostQuizScreenType.LEVEL_UP_COMPLETE -> {
                    getStringArray(R.array.post_quiz_title_animation_5).randomAndFormat(
                        getStringArray(
                            R.array.post_quiz_body_animation_5
                        ),
                        level
                    ) { it }
                }
                input.levelUpProgress != null && input.screenType == PostQuizScreenType.LEVEL_UP_SUBJECT_COMPLETE -> {
                    Pair(getString(R.string.subtopic_complete_title, subjectName), getQuantityString(R.plurals.subtopic_complete_body, subjectsCompleted, level, subjectsCompleted))
                }
                input.screenType == PostQuizScreenType.LEVEL_UP_ALL_COMPLETE -> {
                    Pair(getString(R.string.all_subtopics_complete_title), getString(R.string.all_subtopics_complete_body))
                }
                input.screenType == PostQuizScreenType.RECALL_CHALLENGE -> {
                    Pair(getString(R.string.post_quiz_title_recall_challenge), getString(R.string.post_quiz_body_recall_challenge))
                }
                progressPercent != null && progressPercent!! < 25 -> {
                    getStringArray(R.array.post_quiz_title_animation_1).randomAndFormat(
                        getStringArray(
                            R.array.post_quiz_body_animation_1
                        ),
                        level
                    ) { it }
                }
                progressPercent != null && progressPercent!! < 50 -> {
                    getStringArray(R.array.post_quiz_title_animation_2).randomAndFormat(
                        getStringArray(
                            R.array.post_quiz_body_animation_2
                        ),
                        level
                    ) { it }
                }
                progressPercent != null && progressPercent!! < 76 -> {
                    getStringArray(R.array.post_quiz_title_animation_3).randomAndFormat(
                        getStringArray(
                            R.array.post_quiz_body_animation_3
                        ),
                        level
                    ) { it }
                }
                else -> {
                    getStringArray(R.array.post_quiz_title_animation_4).randomAndFormat(
                        getStringArray(
                            R.array.post_quiz_body_animation_4
                        ),
                        level
                    ) { it }
                }
            }
            // Only these three screen types get a haptics asset; every other type yields null.
            val hapticsPath: String? = when (input.screenType) {
                PostQuizScreenType.LEVEL_UP_COMPLETE, PostQuizScreenType.LEVEL_UP_ALL_COMPLETE -> "haptics/animations2and3"
                PostQuizScreenType.RECALL_CHALLENGE -> "haptics/animation4"
                else -> null
            }

            return PostQuizAnimationViewState(
                screenType = input.screenType,
                title = title,
                subtitle = subtitle,
                hapticsPath = hapticsPath,
                examName = input.examMetadata?.name
            )
        }
    }
}

/**
 * Picks a random entry of this array as the title and the entry at the same index of [array]
 * as the body, formatted with [formatArg].
 */
fun <T> Array<T>.randomAndFormat(array: Array<T>, formatArg: Any?, format: (T) -> String): Pair<String, String> {
    // One index serves both arrays, so the body array must be at least as long as this one. Only
    // the body is passed through String.format with formatArg; the title is just mapped.
    val order = RandomHelper.randomIndex(this.size)
    return Pair(format(this[order]), String.format(format(array[order]), formatArg))
}
