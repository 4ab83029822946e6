package app.quizfactory

import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import model.Platform
import model.QuizMode
import model.ShowAnswerMode
import model.SubmitMode
import java.time.LocalDateTime

/**
 * A new quiz, not yet taken: no id, no answers, started at startedAt on Android. Its questions are
 * the given serials, or fetched when it starts if there are none.
 */
fun createQuiz(
    mode: QuizMode,
    startedAt: LocalDateTime,
    showAnswersMode: ShowAnswerMode,
    submitAnswersMode: SubmitMode,
    timeLimitMinutes: Int = 0,
    questionSerials: List<String> = emptyList(),
    examGuid: String = "",
): Quiz = Quiz(
    objectId = null,
    startedAt = ParseDate(startedAt),
    platform = Platform.ANDROID,
    examGuid = examGuid,
    mode = mode,
    correctCount = 0,
    incorrectCount = 0,
    durationSeconds = 0L,
    answers = emptyList(),
    mockExam = null,
    questionSerials = questionSerials,
    timeLimitMinutes = timeLimitMinutes,
    showAnswersMode = showAnswersMode,
    submitAnswersMode = submitAnswersMode,
)
