/*
 * A ListAdapter for the exam picker. Submitted lists are diffed by exam id. Each bound row shows
 * the exam's name and description, and a tap emits the bound exam on a PublishSubject.
 */
package app.selectexam

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyriro.android.R
import com.cyriro.android.api.common.ExamMetadata
import io.reactivex.rxjava3.subjects.PublishSubject
import views.requireChildView

/** The exam picker's list: one row per exam, a tap emits it on [selections]. */
class SelectExamRepository : ListAdapter<ExamMetadata, SelectExamRepository.ExamHolder>(Diff) {

    /**
     * A PublishSubject, so taps made while nothing is subscribed are lost rather than replayed.
     */
    val selections: PublishSubject<ExamMetadata> = PublishSubject.create()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamHolder =
        ExamHolder(LayoutInflater.from(parent.context).inflate(R.layout.select_exam_row, parent, false))

    override fun onBindViewHolder(holder: ExamHolder, position: Int) {
        val exam = getItem(position)
        holder.name.text = exam.name
        holder.description.text = exam.description
        // The listener is set again on every bind, so a recycled row emits the exam it now shows.
        holder.itemView.setOnClickListener { selections.onNext(exam) }
    }

    class ExamHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = requireChildView(view, R.id.selectExamRowName)
        val description: TextView = requireChildView(view, R.id.selectExamRowDescription)
    }

    private object Diff : DiffUtil.ItemCallback<ExamMetadata>() {
        /**
         * Rows with the same id count as the same item, so a changed exam is updated in place
         * rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: ExamMetadata, newItem: ExamMetadata) = oldItem.id == newItem.id

        /**
         * Contents are compared with equals; a difference makes the row bind again.
         */
        override fun areContentsTheSame(oldItem: ExamMetadata, newItem: ExamMetadata) = oldItem == newItem
    }
}
