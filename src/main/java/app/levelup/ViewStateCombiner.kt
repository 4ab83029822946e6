package app.levelup

import app.functions.BiReducer
import app.functions.Function
import com.cyriro.android.api.common.ExamMetadata

object ViewStateCombiner : Function<ExamMetadata, SetExamMetadata>, BiReducer<PostQuizInput, LevelUpState, LevelUpState> {
    override fun apply(examMetadata: ExamMetadata): SetExamMetadata {
        return SetExamMetadata(examMetadata)
    }

    /**
     * Each input overwrites only its own fields, so level-up info and exam metadata can arrive in
     * either order without clearing each other.
     */
    override fun apply(input: PostQuizInput, state: LevelUpState): LevelUpState = when (input) {
        is SetLevelUpInfo ->
            state.copy(
                levelUpSubjectInfos = input.infos,
                levelUpProgress = input.levelUpProgress,
                screenType = input.screenType
            )
        is SetExamMetadata -> state.copy(examMetadata = input.examMetadata)
    }

}
