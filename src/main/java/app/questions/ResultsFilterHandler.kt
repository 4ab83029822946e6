/*
 * Turns a row tap on one results pager tab into a QuestionRowSelectionAndTab pushed to the
 * adapter's onQuestionTapped stream.
 */
package app.questions

import com.cyriro.android.quizresults.QuizResultsPagerAdapter

class ResultsFilterHandler(
    private val uiStateMiddleMan: QuizResultsPagerAdapter,
    private val tabPosition: Int,
) : (QuestionRowSelection) -> Unit {

    override fun invoke(item: QuestionRowSelection) {
        // Positions 0 to 2 map to All, Correct and Incorrect; any other position counts as
        // Flagged.
        when (tabPosition) {
            0 -> uiStateMiddleMan.onQuestionTapped.onNext(QuestionRowSelectionAndTab(item, QuestionTab.ALL))
            1 -> uiStateMiddleMan.onQuestionTapped.onNext(QuestionRowSelectionAndTab(item, QuestionTab.CORRECT))
            2 -> uiStateMiddleMan.onQuestionTapped.onNext(QuestionRowSelectionAndTab(item, QuestionTab.INCORRECT))
            else -> uiStateMiddleMan.onQuestionTapped.onNext(QuestionRowSelectionAndTab(item, QuestionTab.FLAGGED))
        }
    }
}
