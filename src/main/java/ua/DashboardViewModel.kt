package ua

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.tracking.AnalyticsTracker
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.deeplink.DeepLinkSource
import app.deeplink.DeepLinkTarget
import app.quizfactory.createQuiz
import app.ui2.DateTimeKt
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.request.FetchMockExamQuestionsRequest
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
import com.cyriro.android.takequiz.TakeQuizParams
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import kotlin.math.ceil
import model.QuizMode
import model.ShowAnswerMode
import model.SubmitMode

/** The dashboard's view model (DashboardPresenter reads it): the quizzes that links start. */
class DashboardViewModel(
    helper: DashboardHelper,
    val datastore: Datastore,
    val selectedExamData: SelectedExamData,
    deepLinkSource: DeepLinkSource,
    val clock: DateTimeKt,
    ioScheduler: Scheduler,
    analytics: AnalyticsTracker,
    owner: SavedStateHandle,
) : ViewModel() {

    /**
     * The quiz a link names, in the selected exam: today's question of the day once the account
     * sync holds it; Quick 10, timed, missed-questions and weakest-subject quizzes of questions
     * fetched for their mode; the exam's first free mock exam. None for any other link (a custom
     * quiz or an assignment is set up on screens that no file holds) or without a selected exam.
     */
    fun quizOf(target: DeepLinkTarget): Maybe<TakeQuizParams> {
        val exam = selectedExamData.examMetadata ?: return Maybe.empty()
        val guid = exam.compositeKey.examGuid
        // A timed quiz, like a mock exam, gets one minute per ten of its [timed] questions (as a retaken one does).
        fun quiz(mode: QuizMode, timed: Int = 0, serials: List<String> = emptyList()) = createQuiz(
            mode, clock.currentDateTime(), ShowAnswerMode.AS_I_GO, SubmitMode.AUTOMATIC,
            ceil(timed / 10.0).toInt(), serials, guid,
        )
        fun fetched(mode: QuizMode) = Maybe.just(TakeQuizParams(
            quiz(mode, if (mode == QuizMode.TIMED) QUIZ_SIZE else 0),
            fetchQuizQuestionsRequest = FetchQuizQuestionsRequest(guid, exam.id, mode, QUIZ_SIZE),
        ))
        return when (target) {
            DeepLinkTarget.QOTD, DeepLinkTarget.SHARED_QOTD -> datastore.qotdFlow
                .mapOptional { questions -> Optional.ofNullable(questions.firstOrNull { it.date?.toLocalDate() == clock.today() }) }
                .firstElement()
                .map { TakeQuizParams(quiz(QuizMode.QOTD, serials = listOf(it.serial))) }
            DeepLinkTarget.QUICK10 -> fetched(QuizMode.QUICK10)
            DeepLinkTarget.TIMED_QUIZ -> fetched(QuizMode.TIMED)
            DeepLinkTarget.MISSED_QUESTIONS -> fetched(QuizMode.MISSED_QUESTIONS)
            DeepLinkTarget.WEAKEST_QUIZ -> fetched(QuizMode.WEAKEST_SUBJECT)
            DeepLinkTarget.MOCK_EXAM -> exam.mockExams?.firstOrNull { !it.isPremium }?.let { mock ->
                Maybe.just(TakeQuizParams(
                    quiz(QuizMode.MOCK_EXAM, mock.questionSerials.size).copy(mockExam = ParsePointer("MockExam", mock.objectId)),
                    fetchMockExamQuestionsRequest = FetchMockExamQuestionsRequest(mock.objectId),
                ))
            } ?: Maybe.empty()
            else -> Maybe.empty()
        }
    }

    private companion object {
        /** Quick 10's count, which the other fetched quizzes take too. */
        const val QUIZ_SIZE = 10
    }
}
