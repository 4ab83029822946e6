package app.results

import android.content.res.Resources
import app.chooseplan.AccessibleTextFormatter
import app.datastore.Datastore
import app.questions.MockExamScorer
import app.questions.QuestionRow
import app.quiz.AnswerResult
import app.ui2.DateTimeKt
import java.time.format.DateTimeFormatter

/**
 * What the quiz results view model reads besides its state: texts, formatters, the clock and the
 * datastore. atText joins the date and the time ("May 3 at 3:07pm").
 */
class QuizResultsHelper(
    val atText: String,
    val dateTimeWrapper: DateTimeKt,
    val mockExamScorer: MockExamScorer,
    val resources: Resources,
    val scoreFormatter: AccessibleTextFormatter,
    val datastore: Datastore,
    val currentYearDateFormatter: DateTimeFormatter,
    val fullDateFormatter: DateTimeFormatter,
    val timeFormatter: DateTimeFormatter,
) {
    /**
     * One row per answer, in the given order: the question's subject, its text (from the exam's
     * content file; empty while that file is missing), the flag, a lock for a restricted premium
     * question and the correct or incorrect mark.
     */
    fun toQuestionRows(results: List<AnswerResult>): List<QuestionRow> {
        val texts = datastore.examContent?.items.orEmpty()
        return results.map { result ->
            QuestionRow(
                title = result.question.subject.name,
                highlightedText = texts.firstOrNull { it.serial == result.question.serial }?.question.orEmpty(),
                highlight = null,
                showFlagIcon = result.questionIsFlagged,
                showLockIcon = result.otherPremiumQuestionRestricted,
                isCorrect = result.answer.isCorrect,
                answer = result.answer,
            )
        }
    }
}
