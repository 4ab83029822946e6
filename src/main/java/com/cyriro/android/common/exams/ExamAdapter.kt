/*
 * Renders exams as checkable rows and turns taps into ExamSelection events. onBindViewHolder sets
 * each row's text and check mark from its ExamItem and installs a listener that pushes into
 * clickSubject, which callers read through clicks. DiffCallback lets submitList match rows by the
 * exam's compositeKey.
 */
package com.cyriro.android.common.exams

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyriro.android.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A list of exams, one checkable row each; [clicks] reports the tapped exam.
 */
class ExamAdapter : ListAdapter<ExamItem, ExamAdapter.ExamViewHolder>(DiffCallback) {

    /**
     * A PublishSubject emits only to current subscribers, so taps made before anyone subscribes to
     * clicks are dropped.
     */
    private val clickSubject = PublishSubject.create<ExamItemEvent.ExamSelection>()

    /**
     * Typed as Observable so callers can listen but not push events.
     */
    val clicks: Observable<ExamItemEvent.ExamSelection> = clickSubject

    /**
     * The row layout's root must be a CheckedTextView, or the cast fails when a holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamViewHolder =
        ExamViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.exam_list_row, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: ExamViewHolder, position: Int) {
        val item = getItem(position)
        holder.row.text = item.examMetadata.name
        holder.row.isChecked = item.isSelected
        // Set on every bind, so a recycled row reports the exam bound to it now.
        holder.row.setOnClickListener { clickSubject.onNext(ExamItemEvent.ExamSelection(item.examMetadata)) }
    }

    class ExamViewHolder(val row: CheckedTextView) : RecyclerView.ViewHolder(row)

    object DiffCallback : DiffUtil.ItemCallback<ExamItem>() {
        /**
         * Counts as the same exam when compositeKey matches, even if other metadata changed.
         */
        override fun areItemsTheSame(oldItem: ExamItem, newItem: ExamItem) =
            oldItem.examMetadata.compositeKey == newItem.examMetadata.compositeKey

        /**
         * Uses data-class equality, so flipping isSelected is a content change; the row is rebound
         * and its check mark updated.
         */
        override fun areContentsTheSame(oldItem: ExamItem, newItem: ExamItem) = oldItem == newItem
    }
}
