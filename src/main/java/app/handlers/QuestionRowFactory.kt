/*
 * Builds the question pager's pages: a QuestionRowState for a loaded question, or a
 * LoadingRowState placeholder, each headed by the same numbered string with number and total.
 * Choice marks, the explanation and the check button all follow one flag that is true in review
 * mode or once the question is finalized.
 */
package app.handlers

import android.content.res.Resources
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import model.QuizMode
import quizmodel.QuestionType
import java.time.LocalDate

/** Builds the pages of the question pager (TakeQuizViewModel.processItem). */
class QuestionRowFactory(val resources: Resources) {

    fun buildQuestionRow(
        reviewMode: Boolean,
        quiz: Quiz,
        item: QuestionData,
        qotd: Question?,
        currentDate: LocalDate,
        number: Int,
        total: Int,
        answer: Answer?,
        isPassageShown: Boolean,
        isExplanationShown: Boolean,
        communityStatsEnabled: Boolean,
        isFinalized: Boolean,
        showCommunityStats: Boolean,
        hasPremiumAccess: Boolean,
        canGoNext: Boolean,
    ): QuestionViewState {
        val question = item.question
        val content = item.content
        // Answers are shown once the question is finalized, and always in review mode.
        val showsAnswers = reviewMode || isFinalized
        val selected = answer?.selectedChoices ?: emptySet()
        // Crossed-out choices are kept on the quiz by question serial; a question with none gets
        // an empty set.
        val crossedOut = quiz.crossedOutAnswerChoices[question.serial] ?: emptySet()
        // Null content gives an empty choice list and, below, an empty question text.
        val choices = content?.choices.orEmpty().map {
            // isAnswer stays null until answers show: in review mode, a choice a2 that is an
            // answer gets true, while before finalizing it gets null.
            ChoiceState(
                id = it.choiceId,
                text = it.answerText,
                isSelected = it.choiceId in selected,
                isCrossedOut = it.choiceId in crossedOut,
                isAnswer = if (showsAnswers) it.isAnswer else null,
            )
        }
        // Explanations of premium questions need premium access; the question of the day is free.
        val mayReadExplanation = !question.isPremium || hasPremiumAccess || qotd?.serial == question.serial
        // isFinalized takes the combined flag, so every review page counts as finalized. For
        // example, a finalized premium question without premium access that is not the question of
        // the day gets a null explanation. An unfinalized question that is not multiple choice,
        // outside the question of the day, with one choice selected, gets canCheckAnswer true.
        return QuestionRowState(
            serial = question.serial,
            header = resources.getString(R.string.take_quiz_question_header, number, total),
            question = content?.question.orEmpty(),
            passage = content?.passage?.takeIf { it.isNotEmpty() },
            isPassageShown = isPassageShown,
            choices = choices,
            isFinalized = showsAnswers,
            // A multiple-choice question is checked on tap; the others have a check button.
            canCheckAnswer = !showsAnswers && question.type != QuestionType.MULTIPLE_CHOICE &&
                quiz.mode != QuizMode.QOTD && selected.isNotEmpty(),
            explanation = if (showsAnswers && mayReadExplanation) content?.explanation else null,
            isExplanationShown = isExplanationShown,
            keywords = item.definitions,
        )
    }

    /**
     * A placeholder uses only number, total and the two flags.
     */
    fun buildLoadingRow(
        reviewMode: Boolean,
        quiz: Quiz,
        currentDate: LocalDate,
        number: Int,
        total: Int,
        isLoading: Boolean,
        isFailed: Boolean,
    ): QuestionViewState = LoadingRowState(
        header = resources.getString(R.string.take_quiz_question_header, number, total),
        isLoading = isLoading,
        isFailed = isFailed,
    )
}
