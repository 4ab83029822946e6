package quizlauncher

import app.datastore.SelectedExamData
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.request.FetchLevelUpQuizQuestionsRequest
import com.cyriro.android.takequiz.TakeQuizParams
import io.reactivex.rxjava3.subjects.BehaviorSubject
import model.Platform
import model.QuizMode
import model.ShowAnswerMode
import model.SubmitMode
import quizrequests.LevelUpQuizRequest
import java.time.LocalDateTime

/**
 * Starts quizzes for the selected exam: builds the new quiz and the take-quiz screen's params.
 */
class QuizLauncher(val sessionData: SelectedExamData) {
    val quizFactory = QuizFactory(sessionData)

    /** The answer-submit mode new quizzes take. */
    val quizSettings = QuizSettings()

    /** Params for a level-up quiz of the request's subject and level, in the selected exam. */
    fun buildParams(request: LevelUpQuizRequest): TakeQuizParams {
        val examMetadata = sessionData.examMetadata
            ?: throw IllegalStateException("You cannot launch a quiz without a selected exam.")
        val quiz = quizFactory.createQuiz(QuizMode.LEVEL_UP, LocalDateTime.now(), ShowAnswerMode.AS_I_GO, quizSettings.value())
            .copy(levelSubjectId = request.subjectId)
        val compositeKey = examMetadata.compositeKey
        return TakeQuizParams(
            quiz = quiz,
            fetchLevelUpQuizQuestionsRequest = FetchLevelUpQuizQuestionsRequest(
                examGuid = compositeKey.examGuid,
                examMetadataId = examMetadata.id,
                majorVersion = compositeKey.examVersion.major.toString(),
                level = request.level,
                subjectId = request.subjectId,
            ),
        )
    }
}

/** New, unanswered quizzes of the selected exam. */
class QuizFactory(private val sessionData: SelectedExamData) {
    fun createQuiz(mode: QuizMode, startedAt: LocalDateTime, showAnswerMode: ShowAnswerMode, submitMode: SubmitMode?): Quiz {
        val compositeKey = sessionData.examMetadata?.compositeKey
            ?: throw IllegalStateException("You cannot launch a quiz without a selected exam.")
        return Quiz(
            objectId = null,
            startedAt = ParseDate(startedAt),
            platform = Platform.ANDROID,
            examGuid = compositeKey.examGuid,
            mode = mode,
            correctCount = 0,
            incorrectCount = 0,
            durationSeconds = 0,
            answers = emptyList(),
            mockExam = null,
            showAnswersMode = showAnswerMode,
            submitAnswersMode = submitMode,
            examVersion = compositeKey.examVersion,
        )
    }
}

/** The quiz settings new quizzes start with; [updates] emits the current value and each change. */
class QuizSettings {
    val updates: BehaviorSubject<SubmitMode> = BehaviorSubject.createDefault(SubmitMode.AUTOMATIC)

    fun value(): SubmitMode = updates.value!!
}
