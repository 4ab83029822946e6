/*
 * Holds one immutable snapshot of a quiz session as a data class, from params and the quiz to
 * per-serial flags, sheet data and loading state. questionRatings is derived in the class body
 * from takeQuizLoadingState, so each copy with a new loading state recomputes it. isQuizComplete
 * builds on countAnsweredQuestions, which matches the quiz's saved answers against those loaded
 * questions.
 */
package app.handlers

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.MockExam
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.takequiz.TakeQuizParams
import app.keyword.KeywordDefinitionRating
import app.questiongrid.QuestionGridTab
import java.time.LocalDate

data class State(
  val params: TakeQuizParams,
  val userId: String,
  val currentDate: LocalDate,
  val quiz: Quiz,
  val examMetadata: ExamMetadata?,
  val mockExam: MockExam?,
  val showPassageByQuestionSerial: Map<String, Boolean>,
  val showExplanationByQuestionSerial: Map<String, Boolean>,
  val flaggedQuestionSerials: List<String>,
  val hasViewedLastQuestion: Boolean,
  val tapEvent: TapEvent,
  val showCommunityStats: Boolean,
  val hasPremiumAccess: Boolean,
  val selectedQuestionGridTab: QuestionGridTab,
  val hasSubmittedQuiz: Boolean,
  val qotd: Question?,
  val takeQuizLoadingState: QuizLoadState,
  val showMotivationalMoment: Boolean,
  val levelUpProgress: LevelUpProgress?,
  val keywordDefinitionSheetData: KeywordDefinitionData?,
  val isKeywordDefinitionSheetVisible: Boolean,
  val keywordDefinitionRatings: Map<String, KeywordDefinitionRating>,
  val lastMotivationalMomentStreak: Int,
) {
  // Empty until the questions have been loaded.
  val questionRatings: List<QuestionData> =
    (takeQuizLoadingState as? QuestionsLoaded)?.questionData ?: listOf()

  fun isQuizComplete(): Boolean {
    if (params.reviewMode) {
      return true
    }
    // Before questions load, the count is 0, so this is false. For example, 10 serials with 10
    // answered gives true.
    return quiz.questionSerials.isNotEmpty() && countAnsweredQuestions() == quiz.questionSerials.size
  }

  // The answered questions. In review mode every question counts.
  internal fun countAnsweredQuestions(): Int {
    // Review mode returns the full serial count without reading any answers, so 10 serials gives
    // 10.
    if (params.reviewMode) {
      return quiz.questionSerials.size
    }
    // Grouping once turns each per-question lookup into a map hit, and answers whose serial
    // matches no loaded question are never counted.
    val answersByQuestionSerial = quiz.answers.groupBy { it.questionSerial }
    // This counts loaded questions, not quiz.questionSerials, so before QuestionsLoaded the result
    // is 0 even when answers are already saved.
    return questionRatings.count { rating ->
      val question = rating.question
      val answers = answersByQuestionSerial[question.serial]
      // A question with no saved answers counts as unanswered.
      answers != null &&
        question.isAnswered(answers)
    }
  }
}
