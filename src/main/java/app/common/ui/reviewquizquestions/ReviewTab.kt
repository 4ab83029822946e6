package app.common.ui.reviewquizquestions

import androidx.annotation.StringRes
import com.cyriro.android.R

/** The tabs of the review-quiz-questions screen, in pager order. */
enum class ReviewTab(@StringRes val label: Int) {
    ALL(R.string.quiz_results_tab_all),
    CORRECT(R.string.quiz_results_tab_correct),
    INCORRECT(R.string.quiz_results_tab_incorrect),
    FLAGGED(R.string.quiz_results_tab_flagged),
}
