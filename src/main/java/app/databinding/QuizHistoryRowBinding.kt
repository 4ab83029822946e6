/*
 * Wraps a quiz-history card: bind casts the given view to BorderedCardView and resolves its nine
 * children. Both getRoot and contentView return that same card.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import com.cyriro.android.widget.BorderedCardView
import views.requireChildView

/** Binding of a quiz row of the stats tab's quiz history (layout 2131558661). */
class QuizHistoryRowBinding(
    val rootCard: BorderedCardView,
    val quizIcon: ImageView,
    val titleText: TextView,
    val detailText: TextView,
    val noteText: TextView,
    val scoreText: TextView,
    val iconOne: ImageView,
    val iconTwo: ImageView,
    val iconThree: ImageView,
    val statusText: TextView,
) : ViewBinding {
    /** The tappable card: the root itself. */
    val contentView: BorderedCardView
        get() = rootCard

    override fun getRoot(): View = rootCard

    companion object {
        /**
         * The view passed in must be the card itself, not a parent of it, or the cast throws
         * ClassCastException. The three icon ids and the five TextView ids must stay in
         * constructor order, since they share types and a swap would still compile.
         */
        fun bind(view: View) = QuizHistoryRowBinding(
            view as BorderedCardView,
            requireChildView(view, R.id.quizHistoryIcon),
            requireChildView(view, R.id.quizHistoryTitle),
            requireChildView(view, R.id.quizHistoryDetail),
            requireChildView(view, R.id.quizHistoryNote),
            requireChildView(view, R.id.quizHistoryScore),
            requireChildView(view, R.id.quizHistoryIconOne),
            requireChildView(view, R.id.quizHistoryIconTwo),
            requireChildView(view, R.id.quizHistoryIconThree),
            requireChildView(view, R.id.quizHistoryStatus),
        )
    }
}
