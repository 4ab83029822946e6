package app.levelup

import com.cyriro.android.api.common.SubjectWithLevels
import com.cyriro.android.api.common.UserExamMetadata
import io.reactivex.rxjava3.functions.BiFunction
import levelup.SubjectWithLevelsComparator
import model.QuizMode

/**
 * The post-quiz animation's level-up info: the exam's subjects with the user's progress after the
 * quiz, the quizzed subject's progress, and which celebration follows the quiz.
 */
class LevelUpInfoCombiner(val viewModel: PostQuizAnimationViewModel) :
    BiFunction<UserExamMetadata, List<SubjectWithLevels>, SetLevelUpInfo> {

    override fun apply(metadata: UserExamMetadata, subjects: List<SubjectWithLevels>): SetLevelUpInfo {
        val quiz = viewModel.initialState.quiz
        val infos = ArrayList(subjects.sortedWith(SubjectWithLevelsComparator()).map { it.buildLevelItems(metadata) })
        // The quiz carries the subject's progress from before it was taken.
        val before = quiz.levelUpProgress
        val info = infos.firstOrNull { it.subjectWithLevels.subjectId == before?.subjectId }
        val after = info?.progress ?: before?.let { metadata.findProgress(it.subjectId, it.subjectName) } ?: before
        val levelCompleted = before != null && after != null &&
            (after.level > before.level || (after.goalReached && !before.goalReached))
        val screenType = when {
            quiz.mode == QuizMode.RECALL_CHALLENGE -> PostQuizScreenType.RECALL_CHALLENGE
            before == null -> PostQuizScreenType.NONE
            !levelCompleted -> PostQuizScreenType.LEVEL_UP_IN_PROGRESS
            // The level just completed was the last one of the last subject still open.
            infos.isNotEmpty() && infos.all { it.isMastered } -> PostQuizScreenType.LEVEL_UP_ALL_COMPLETE
            info?.isMastered == true -> PostQuizScreenType.LEVEL_UP_SUBJECT_COMPLETE
            else -> PostQuizScreenType.LEVEL_UP_COMPLETE
        }
        return SetLevelUpInfo(infos, after, screenType)
    }
}
