/*
 * Binds QuizHistoryItem rows to plain TextViews built in code, with one view type for every row.
 * Only Entry rows get a click listener, which pushes QuizTapped into a subject read through
 * itemClicks; header rows stay unclickable.
 */
package app.common.ui.quizhistory

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** The quiz history rows as text lines; headers in bold. A quiz row's tap comes out of itemClicks. */
class QuizHistoryAdapter : ListAdapter<QuizHistoryItem, QuizHistoryAdapter.RowHolder>(DIFF_CALLBACK) {
    /**
     * A PublishSubject keeps nothing, so a tap made while nobody subscribes is dropped.
     */
    private val clicks = PublishSubject.create<QuizHistoryEvent>()

    /**
     * Exposed as Observable so callers can subscribe but cannot push events of their own.
     */
    val itemClicks: Observable<QuizHistoryEvent>
        get() = clicks

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val text = TextView(parent.context)
        // 16dp in pixels: at density 2.0 this is 32px at the sides and 16px above and below.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding / 2, padding, padding / 2)
        return RowHolder(text)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = getItem(position)
        val text = holder.text
        // Holders are reused, so a view that last showed an entry would keep its listener and
        // clickability; both are cleared before any row is bound.
        text.setOnClickListener(null)
        text.isClickable = false
        when (item) {
            is QuizHistoryItem.Header -> text.bind(item.text, Typeface.BOLD)
            is QuizHistoryItem.SectionHeader -> text.bind(item.text, Typeface.BOLD)
            is QuizHistoryItem.Entry -> {
                text.bind(item.title + "\n" + item.subtitle, Typeface.NORMAL)
                text.setOnClickListener { clicks.onNext(QuizHistoryEvent.QuizTapped(item.quiz)) }
            }
        }
    }

    private fun TextView.bind(value: String, style: Int) {
        this.text = value
        setTypeface(null, style)
    }

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<QuizHistoryItem>() {
            // Entries match by quiz objectId, so a changed entry updates in place; other rows
            // match only when fully equal, so a header with new text counts as a new row.
            override fun areItemsTheSame(oldItem: QuizHistoryItem, newItem: QuizHistoryItem) =
                if (oldItem is QuizHistoryItem.Entry && newItem is QuizHistoryItem.Entry) {
                    oldItem.quiz.objectId == newItem.quiz.objectId
                } else {
                    oldItem == newItem
                }

            override fun areContentsTheSame(oldItem: QuizHistoryItem, newItem: QuizHistoryItem) = oldItem == newItem
        }
    }
}
