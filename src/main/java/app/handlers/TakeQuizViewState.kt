package app.handlers

/**
 * Render model for the quiz screen. Only submitButtonState may be null.
 */
internal data class TakeQuizViewState(
    val viewPagerCurrentItem: Int,
    val headerState: HeaderState,
    val questionViewStates: List<QuestionViewState>,
    val submitButtonState: SubmitButtonState?,
    val footerState: FooterState,
    val questionGridSheetViewState: QuestionGridSheetViewState,
    val keywordDefinitionViewState: KeywordDefinitionViewState,
    val motivationalMomentIsVisible: Boolean,
)
