package app.ui.base

import app.stats.QuizHistoryQuizRow
import app.stats.StatsTabAdapter
import levelup.LevelUpSubjectAdapter
import levelup.SubjectRow
import app.zaldenix.PlainHolder
import app.zaldenix.SelectExamVersionAdapter
import android.view.View

/**
 * A single listener for many screens. type picks the branch, and target and argument must have the
 * types that branch casts to, or the click throws ClassCastException. The clicked view is never
 * read.
 */
class ClickListener(
    @JvmField val type: Int,
    @JvmField val target: Any,
    @JvmField val argument: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            14 -> {
                (target as StatsTabAdapter).selections.onNext((argument as QuizHistoryQuizRow).quiz)
            }

            16 -> {
                (target as LevelUpSubjectAdapter).onSubjectClick.invoke(argument as SubjectRow)
            }

            // The last type; the types left out of this file (see README) do nothing here.
            18 -> {
                (target as SelectExamVersionAdapter).clicks.onNext(argument as PlainHolder)
            }
        }
    }
}
