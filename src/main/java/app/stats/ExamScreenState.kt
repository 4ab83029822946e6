/*
 * Holds one immutable snapshot of everything the exam statistics screen needs. That covers the
 * loaded questions, answers, quizzes and metrics, the premium flag, clock values, the days left
 * and the scheduled-exam-date state.
 */
package app.stats

import app.ui2.DayPart
import com.cyriro.android.api.common.ExamMetadata
import java.time.LocalDateTime

/**
 * examMetadata and daysUntilExam may be null, and every collection field is untyped, so readers
 * must cast the elements.
 */
data class ExamScreenState(
  val examMetadata: ExamMetadata?,
  val hasPremiumAccess: Boolean,
  val allQuestions: Map<*, *>,
  val nonMockExamAnswers: List<*>,
  val quizzes: List<*>,
  val globalQuestionMetrics: List<*>,
  val timeOfDay: DayPart,
  val currentLocalDateTime: LocalDateTime,
  val daysUntilExam: Int?,
  val setScheduledExamDateState: ScheduledExamDate,
  val studyActivityIsCollapsed: Boolean
) {
  /**
   * Labels the output "State(" instead of the class name.
   */
  override fun toString(): String =
    "State(examMetadata=$examMetadata, hasPremiumAccess=$hasPremiumAccess, allQuestions=$allQuestions, " +
      "nonMockExamAnswers=$nonMockExamAnswers, quizzes=$quizzes, globalQuestionMetrics=$globalQuestionMetrics, " +
      "timeOfDay=$timeOfDay, currentLocalDateTime=$currentLocalDateTime, daysUntilExam=$daysUntilExam, " +
      "setScheduledExamDateState=$setScheduledExamDateState, studyActivityIsCollapsed=$studyActivityIsCollapsed)"
}
