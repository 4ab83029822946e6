package app.zaldenix

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ExamRowBinding
import app.databinding.ListRowBinding
import app.dispatch5.ButtonRowBinding
import com.cyriro.android.R

/** A holder of SelectExamVersionAdapter, one kind per view type. */
abstract class ExamVersionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/** View type 0: the heading during onboarding. */
class ExamSubscriptionHolder(val binding: ListRowBinding) : ExamVersionViewHolder(binding.root)

/** View type 1: the heading outside onboarding. */
class ButtonRowHolder(val binding: ButtonRowBinding) : ExamVersionViewHolder(binding.root)

/** View type 2: one exam version on a card; the card's state description says whether it is chosen. */
class ExamRowHolder(val binding: ExamRowBinding) : ExamVersionViewHolder(binding.root) {
    val selectedDescription: String = binding.root.resources.getString(R.string.exam_version_selected)
    val unselectedDescription: String = binding.root.resources.getString(R.string.exam_version_not_selected)
}

/** View type 3: a line of text. */
class InputHolder(val textView: TextView) : ExamVersionViewHolder(textView)
