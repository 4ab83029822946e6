package app.questions

internal class ResultsFilterHandler(
    private val uiStateMiddleMan: QuizResultsFragmentViewModel,
    private val tabPosition: Int,
) : (QuestionRowSelection) -> Unit {

    /**
     * Tab positions: 0 is all, 1 is correct, 2 is incorrect. Any other position is treated as
     * flagged.
     */
    override fun invoke(item: QuestionRowSelection) {
        when (tabPosition) {
            0 -> uiStateMiddleMan.viewModel.tap(QuestionRowSelectionAndTab(item, QuestionTab.ALL))
            1 -> uiStateMiddleMan.viewModel.tap(QuestionRowSelectionAndTab(item, QuestionTab.CORRECT))
            2 -> uiStateMiddleMan.viewModel.tap(QuestionRowSelectionAndTab(item, QuestionTab.INCORRECT))
            else -> uiStateMiddleMan.viewModel.tap(QuestionRowSelectionAndTab(item, QuestionTab.FLAGGED))
        }
    }
}
