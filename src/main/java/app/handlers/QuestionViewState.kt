package app.handlers

import com.cyriro.android.api.response.KeywordDefinition

/** One page of the question pager: a question, or a placeholder while the questions load. */
sealed class QuestionViewState

/**
 * A question as answered so far. [choices] carry their marks (right or wrong) once [isFinalized];
 * [explanation] is null unless the user may read it.
 */
data class QuestionRowState(
    val serial: String,
    val header: String,
    val question: String,
    val passage: String?,
    val isPassageShown: Boolean,
    val choices: List<ChoiceState>,
    val isFinalized: Boolean,
    val canCheckAnswer: Boolean,
    val explanation: String?,
    val isExplanationShown: Boolean,
    val keywords: List<KeywordDefinition>,
) : QuestionViewState()

/** An answer choice; [isAnswer] is null until the question's answers are shown. */
data class ChoiceState(
    val id: String,
    val text: String,
    val isSelected: Boolean,
    val isCrossedOut: Boolean,
    val isAnswer: Boolean?,
)

/** A placeholder page while the questions load, or after loading failed. */
data class LoadingRowState(
    val header: String,
    val isLoading: Boolean,
    val isFailed: Boolean,
) : QuestionViewState()
