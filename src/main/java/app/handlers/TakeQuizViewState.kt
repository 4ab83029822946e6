/*
 * TakeQuizSelector cases 0 to 2 read its keyword definition, header and question grid states; only
 * the submit button state is nullable.
 */
package app.handlers

import app.questiongrid.QuestionGridState

data class TakeQuizViewState(
    val viewPagerCurrentItem: Int,
    val headerState: HeaderState,
    val questionViewStates: List<QuestionViewState>,
    val submitButtonState: SubmitButtonState?,
    val footerState: FooterState,
    val questionGridSheetViewState: QuestionGridState,
    val keywordDefinitionViewState: KeywordDefinitionViewState,
    val motivationalMomentIsVisible: Boolean,
)
