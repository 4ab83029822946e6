package app.questions

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import app.dispatch5.ButtonRowBinding
import cards.QuestionRowBinding
import com.cyriro.android.R
import com.cyriro.android.api.common.Subject
import forms.InputRowBinding
import labels.HandlerHolder

/** The holders of QuestionsListAdapter, one per kind of row. */
sealed class QuestionsListViewHolder(view: View) : RecyclerView.ViewHolder(view)

class QuestionHolder(val binding: QuestionRowBinding) : QuestionsListViewHolder(binding.root) {
    /** The extra top padding of the first row. */
    val firstItemTopPadding: Int = binding.root.resources.getDimensionPixelSize(R.dimen.questions_list_first_item_top_padding)
}

/**
 * The search row: textCallback gets each change of the text, buttonListener the button's clicks and
 * submitCallback the text when the keyboard's action is pressed.
 */
class InputHolder(
    val binding: InputRowBinding,
    textCallback: RowCallback,
    buttonListener: RowListener,
    submitCallback: RowCallback,
) : QuestionsListViewHolder(binding.root) {
    /** Whether the row's value was copied into the field; only the first bind copies it. */
    var populated = false

    /** The filtered subjects shown under the label (TaskRunnable kind 11 lays them out). */
    var subjects: List<Subject> = emptyList()
    val spacing: Int = binding.root.resources.getDimensionPixelSize(R.dimen.review_filter_subject_spacing)
    val headerView: TextView get() = binding.valueLabel
    val subjectLabel: String = binding.root.resources.getString(R.string.review_filter_subject)

    /** A subject chip's tap (ClickListener kind 6): the filter button's, which opens the filter sheet. */
    val callback: (Subject) -> Unit = { buttonListener.onClick(binding.button) }

    init {
        binding.valueInput.doAfterTextChanged { textCallback(it ?: "") }
        binding.button.setOnClickListener(buttonListener)
        binding.valueInput.setOnEditorActionListener { view, _, _ ->
            submitCallback(view.text)
            false
        }
    }
}

class ButtonHolder(val binding: ButtonRowBinding, listener: RowListener) : QuestionsListViewHolder(binding.root) {
    init {
        binding.button.setOnClickListener(listener)
    }
}

class PlainHolder(view: LinearLayout) : QuestionsListViewHolder(view)

class LabelHolder(val binding: HandlerHolder) : QuestionsListViewHolder(binding.root)

/** Hands a row's text to the adapter's callback: kind 0 answerCallback, any other checkboxCallback. */
class RowCallback(private val adapter: QuestionsListAdapter, private val kind: Int) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        if (kind == 0) adapter.answerCallback(text) else adapter.checkboxCallback(text)
    }
}

/** Hands a button's click to the adapter's listener: kind 0 answerListener, any other expandListener. */
class RowListener(private val adapter: QuestionsListAdapter, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) adapter.answerListener() else adapter.expandListener()
    }
}

/** Rows are the same item when they show the same answer (question rows) or are the same kind of row. */
class ListRowDiffCallback : androidx.recyclerview.widget.DiffUtil.ItemCallback<ListRow>() {
    override fun areItemsTheSame(oldItem: ListRow, newItem: ListRow): Boolean =
        if (oldItem is QuestionRow && newItem is QuestionRow) {
            oldItem.answer.questionSerial == newItem.answer.questionSerial
        } else {
            oldItem.viewType == newItem.viewType
        }

    override fun areContentsTheSame(oldItem: ListRow, newItem: ListRow): Boolean = oldItem == newItem
}
