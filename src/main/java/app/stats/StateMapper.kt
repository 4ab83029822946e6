/*
 * Turns RxJava stream values into reducer actions or constant strings, with one shared instance
 * per kind held in the companion object. The one-argument apply wraps a loaded value in its
 * matching action or emits a fixed value. The two-argument apply merges two streams into one
 * result. Each cast assumes the kind is used on a stream of the matching type.
 */
package app.stats

import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import kotlinx.collections.immutable.toImmutableList
import model.QuizMode

/** Bundles several stream mapping functions; [kind] selects which one runs. */
class StateMapper(val kind: Int) : Function<Any, Any>, BiFunction<Any, Any, Any> {
  /**
   * Kinds 0, 8, 11, 12 and 13 ignore value. Any kind not listed, including 1 and 4, returns
   * Observable.just(ScheduledExamDateError).
   */
  override fun apply(value: Any): Any {
    // Kinds 2, 3, 5, 6, 7, 9 and 10 pass value unchanged into the action of the same name.
    return when (kind) {
      0 -> SetSetScheduledExamDateState(ScheduledExamDateCleared)
      2 -> SetAllQuestions(value as Map<String, Question>)
      3 -> SetExamMetadata(value as ExamMetadata?)
      5 -> SetHasPremiumAccess(value as Boolean)
      6 -> SetNonMockExamAnswers(value as List<Answer>)
      7 -> SetQuizzes(value as List<Quiz>)
      8 -> ScheduledExamDateLoading
      9 -> SetSetScheduledExamDateState(value as ScheduledExamDate)
      10 -> SetStudyActivityIsCollapsed(value as Boolean)
      // Kinds 11 to 13 emit plain strings rather than actions.
      11 -> "true"
      12 -> "false"
      13 -> ""
      else -> Observable.just(ScheduledExamDateError)
    }
  }

  override fun apply(first: Any, second: Any): Any {
    // Only kind 1 takes the first branch, and every other kind takes the metrics branch; in the
    // companion that is kind 4.
    return when (kind) {
      1 -> {
        val questions = first as Map<*, *>
        val quizzes = second as List<Quiz>
        // Example: newer quiz A answers q1, older quiz B answers q1 and q2, and the questions hold
        // only q1; the result is A's q1 answer alone. This branch returns a plain list, not an
        // action.
        val questionSerials = questions.keys
        // Latest answer per question from non-mock-exam quizzes, limited to known questions
        quizzes.asSequence()
          .filter { it.mode != QuizMode.MOCK_EXAM }
          .sortedByDescending { it.createdAt }
          .flatMap { it.answers }
          .distinctBy { it.questionSerial }
          .filter { it.questionSerial in questionSerials }
          .toList()
      }
      else -> {
        val answers = first as List<Answer>
        val metrics = second as Map<String, GlobalQuestionMetric>
        // Example: answers for q1, q1 and q3, with metrics for q1, q2 and q3, keep the q1 and q3
        // metrics in the map's iteration order.
        val answeredSerials = answers.map { it.questionSerial }.distinct()
        val results = metrics.filter { it.key in answeredSerials }
        SetGlobalQuestionMetrics(results.values.toList().toImmutableList())
      }
    }
  }

  companion object {
    @JvmField val SCHEDULED_EXAM_DATE_CLEARED = StateMapper(0)
    @JvmField val NON_MOCK_EXAM_ANSWERS = StateMapper(1)
    @JvmField val SET_ALL_QUESTIONS = StateMapper(2)
    @JvmField val SET_EXAM_METADATA = StateMapper(3)
    @JvmField val GLOBAL_QUESTION_METRICS = StateMapper(4)
    @JvmField val SET_HAS_PREMIUM_ACCESS = StateMapper(5)
    @JvmField val SET_NON_MOCK_EXAM_ANSWERS = StateMapper(6)
    @JvmField val SET_QUIZZES = StateMapper(7)
    @JvmField val SCHEDULED_EXAM_DATE_LOADING = StateMapper(8)
    @JvmField val SET_SCHEDULED_EXAM_DATE_STATE = StateMapper(9)
    @JvmField val SET_STUDY_ACTIVITY_IS_COLLAPSED = StateMapper(10)
    @JvmField val TRUE_STRING = StateMapper(11)
    @JvmField val FALSE_STRING = StateMapper(12)
    @JvmField val EMPTY_STRING = StateMapper(13)
  }
}
