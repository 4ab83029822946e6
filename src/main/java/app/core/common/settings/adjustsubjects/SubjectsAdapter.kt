/*
 * Shows SubjectItem lists as checkable rows and turns row taps into a stream of Subject values.
 * Lists arrive through ListAdapter's submitList, and DiffCallback decides which rows are moved,
 * rebound or left alone.
 */
package app.core.common.settings.adjustsubjects

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyriro.android.R
import com.cyriro.android.api.common.Subject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * One checkable row per subject; [clicks] reports the tapped subject.
 */
class SubjectsAdapter : ListAdapter<SubjectItem, SubjectsAdapter.SubjectViewHolder>(DiffCallback) {

    /**
     * This is private so that only row clicks emit; outside code sees it only as the read-only
     * clicks Observable.
     */
    private val clickSubject = PublishSubject.create<Subject>()

    val clicks: Observable<Subject> = clickSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectViewHolder =
        SubjectViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.subject_toggle_row, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: SubjectViewHolder, position: Int) {
        val item = getItem(position)
        holder.row.text = item.subject.name
        holder.row.isChecked = item.isEnabled
        // The listener captures the bound item, so a tap reports the subject this row last showed.
        // The checkmark is not flipped here; only the next submitted list changes it.
        holder.row.setOnClickListener { clickSubject.onNext(item.subject) }
    }

    class SubjectViewHolder(val row: CheckedTextView) : RecyclerView.ViewHolder(row)

    object DiffCallback : DiffUtil.ItemCallback<SubjectItem>() {
        /**
         * Rows are matched by objectId, so a subject whose name or isEnabled changed is rebound in
         * place rather than removed and added again.
         */
        override fun areItemsTheSame(oldItem: SubjectItem, newItem: SubjectItem) =
            oldItem.subject.objectId == newItem.subject.objectId

        /**
         * Data-class equality compares both subject and isEnabled, so toggling one subject rebinds
         * only that row.
         */
        override fun areContentsTheSame(oldItem: SubjectItem, newItem: SubjectItem) = oldItem == newItem
    }
}
