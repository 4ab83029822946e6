package app.questions

import androidx.annotation.StringRes
import com.cyriro.android.R

/** The question tabs of the results, in pager order. */
enum class QuestionTab(@StringRes val titleRes: Int) {
    ALL(R.string.quiz_results_tab_all),
    CORRECT(R.string.quiz_results_tab_correct),
    INCORRECT(R.string.quiz_results_tab_incorrect),
    FLAGGED(R.string.quiz_results_tab_flagged);

    companion object {
        /** Indexed by the tab layout's selected position. */
        @JvmField
        val tabs: List<QuestionTab> = values().toList()
    }
}
