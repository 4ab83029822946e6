/*
 * Serves as an RxJava mapper and reducer for the post-quiz State. Exam metadata is wrapped in a
 * SetExamMetadata input, and each input is folded into a copy of the previous State that replaces
 * only the fields the input carries.
 */
package app.levelup

import com.cyriro.android.api.common.ExamMetadata
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function

object ViewStateCombiner : Function<ExamMetadata, SetExamMetadata>, BiFunction<PostQuizInput, State, State> {
    override fun apply(examMetadata: ExamMetadata): SetExamMetadata {
        return SetExamMetadata(examMetadata)
    }

    override fun apply(input: PostQuizInput, state: State): State = when (input) {
        is SetLevelUpInfo ->
            state.copy(
                levelUpSubjectInfos = input.infos,
                levelUpProgress = input.levelUpProgress,
                screenType = input.screenType
            )
        is SetExamMetadata -> state.copy(examMetadata = input.examMetadata)
    }

}
