/*
 * Adapts a list of ListRow items into RecyclerView rows, with ListAdapter diffing new lists
 * through the shared ListRowDiffCallback. Each row's viewType selects one of eight branches in
 * onCreateViewHolder, which inflates a layout, checks that its required child views exist and
 * wraps them in a binding and a holder. onBindViewHolder then fills in only question, input and
 * label rows; button and plain rows need nothing per position. Listener objects are built with the
 * adapter itself, and the five constructor functions stay reachable as public properties.
 */
package app.questions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import app.dispatch5.ButtonRowBinding
import app.task.TaskRunnable
import app.ui.base.ClickListener
import cards.QuestionRowBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyriro.android.widget.BorderedCardView
import com.cyriro.android.widget.HighlightingTextView
import forms.InputRowBinding
import inflation.ViewInflater
import labels.HandlerHolder
import layouts.InflatedRowBinding
import views.ViewFinder

/**
 * The five function properties are not called in this class; the ClickListener, RowCallback and
 * RowListener objects built below receive the whole adapter, not single functions.
 */
class QuestionsListAdapter(
    val clickHandler: (QuestionRowSelection) -> Unit,
    val answerCallback: (CharSequence) -> Unit,
    val answerListener: () -> Unit,
    val checkboxCallback: (CharSequence) -> Unit,
    val expandListener: () -> Unit,
) : ListAdapter<ListRow, QuestionsListViewHolder>(DIFF_CALLBACK) {
    /**
     * The value comes from the row, so any ListRow whose viewType is outside 0 to 7 makes
     * onCreateViewHolder throw IllegalArgumentException.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType

    /**
     * Every branch creates a new holder and throws rather than returning a partly bound one, so a
     * layout without a required child view fails at creation time, not at bind time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionsListViewHolder {
        return when (viewType) {
            0 -> {
                // Each lookup below first stores its id in missingId, so when any check fails the
                // loop of ifs falls through and the error names the first absent view, not the
                // last.
                val view = ViewInflater.inflate(parent, 2131558662, parent, false)
                // Id of the first required child view that is not found
                var missingId = 2131362055
                val card = ViewFinder.findChildViewById(2131362055, view) as BorderedCardView?
                if (card != null) {
                    missingId = 2131362152
                    val flagIcon = ViewFinder.findChildViewById(2131362152, view) as ImageView?
                    if (flagIcon != null) {
                        missingId = 2131362350
                        val lockIcon = ViewFinder.findChildViewById(2131362350, view) as ImageView?
                        if (lockIcon != null) {
                            missingId = 2131362419
                            // This LinearLayout is only checked for presence and is not kept in
                            // the binding.
                            if (ViewFinder.findChildViewById(2131362419, view) as LinearLayout? != null) {
                                missingId = 2131362430
                                val correctIcon = ViewFinder.findChildViewById(2131362430, view) as ImageView?
                                if (correctIcon != null) {
                                    missingId = 2131362540
                                    val incorrectIcon = ViewFinder.findChildViewById(2131362540, view) as ImageView?
                                    if (incorrectIcon != null) {
                                        missingId = 2131362847
                                        val highlightingText =
                                            ViewFinder.findChildViewById(2131362847, view) as HighlightingTextView?
                                        if (highlightingText != null) {
                                            missingId = 2131363123
                                            val title = ViewFinder.findChildViewById(2131363123, view) as TextView?
                                            if (title != null) {
                                                // The root is cast to FrameLayout, so a layout whose
                                                // root is another type throws ClassCastException
                                                // here even when every child was found.
                                                val binding = QuestionRowBinding(
                                                    view as FrameLayout,
                                                    card,
                                                    flagIcon,
                                                    lockIcon,
                                                    correctIcon,
                                                    incorrectIcon,
                                                    highlightingText,
                                                    title,
                                                )
                                                return QuestionHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the numeric id into its package, type and entry name so
                // the exception message is readable.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> {
                val view = ViewInflater.inflate(parent, 2131558663, parent, false)
                // Id of the first required child view that is not found
                var missingId = 2131362338
                val button = ViewFinder.findChildViewById(2131362338, view) as MaterialButton?
                if (button != null) {
                    missingId = 2131362339
                    val labelInputWrapper = ViewFinder.findChildViewById(2131362339, view) as ConstraintLayout?
                    if (labelInputWrapper != null) {
                        missingId = 2131362496
                        // Both Guideline views and the TextInputLayout are required to exist but,
                        // like the LinearLayout in the question layout, are left out of the
                        // binding.
                        if (ViewFinder.findChildViewById(2131362496, view) as Guideline? != null) {
                            missingId = 2131362913
                            val valueLabel = ViewFinder.findChildViewById(2131362913, view) as TextView?
                            if (valueLabel != null) {
                                missingId = 2131362928
                                if (ViewFinder.findChildViewById(2131362928, view) as Guideline? != null) {
                                    missingId = 2131362961
                                    val valueInput = ViewFinder.findChildViewById(2131362961, view) as TextInputEditText?
                                    if (valueInput != null) {
                                        missingId = 2131362962
                                        if (ViewFinder.findChildViewById(2131362962, view) as TextInputLayout? != null) {
                                            val binding = InputRowBinding(
                                                view as ConstraintLayout,
                                                button,
                                                labelInputWrapper,
                                                valueLabel,
                                                valueInput,
                                            )
                                            // The holder gets two RowCallback objects and one
                                            // RowListener, each holding this adapter and a small
                                            // integer; RowListener with 1 is reused for the button
                                            // row below.
                                            return InputHolder(
                                                binding,
                                                RowCallback(this, 0),
                                                RowListener(this, 0),
                                                RowCallback(this, 1),
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            2 -> {
                val view = ViewInflater.inflate(parent, 2131558451, parent, false)
                // The button row has a single required child, so no missingId tracking is needed
                // and the id is passed straight to getResourceName.
                val button = ViewFinder.findChildViewById(2131363170, view) as Button?
                if (button == null) {
                    val resourceName = view.resources.getResourceName(2131363170)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                val binding = ButtonRowBinding(7, view as LinearLayout, button)
                ButtonHolder(binding, RowListener(this, 1))
            }
            3 -> {
                // This branch inflates through the generated-style binding rather than
                // ViewInflater, and only its root layout is handed to the holder.
                val binding = InflatedRowBinding.inflate(LayoutInflater.from(parent.context), parent)
                PlainHolder(binding.rootLayout as LinearLayout)
            }
            4 -> {
                val view = ViewInflater.inflate(parent, 2131558456, parent, false)
                // Cases 4, 5 and 7 differ only in the layout id; they have no required children,
                // so the only check is that inflation returned a view.
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                PlainHolder(view as LinearLayout)
            }
            5 -> {
                val view = ViewInflater.inflate(parent, 2131558453, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                PlainHolder(view as LinearLayout)
            }
            6 -> {
                val view = ViewInflater.inflate(parent, 2131558457, parent, false)
                // A missing label view throws with the resource name, matching the other branches
                // that check children.
                val labelView = ViewFinder.findChildViewById(2131363207, view) as TextView?
                if (labelView == null) {
                    val resourceName = view.resources.getResourceName(2131363207)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                val binding = HandlerHolder(view as LinearLayout, labelView)
                LabelHolder(binding)
            }
            7 -> {
                val view = ViewInflater.inflate(parent, 2131558454, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                PlainHolder(view as LinearLayout)
            }
            else -> throw IllegalArgumentException("Invalid viewType for Questions List: $viewType")
        }
    }

    /**
     * Rows of other types fall through every branch untouched, so their holders keep whatever they
     * were given in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: QuestionsListViewHolder, position: Int) {
        val row = getItem(position)
        if (row is QuestionRow) {
            // require throws IllegalArgumentException if a QuestionRow ever reaches a holder of
            // another class, which would mean viewType and row class disagree.
            require(holder is QuestionHolder)
            val clickListener = ClickListener(5, this, row)
            // Only the row at adapter position 0 gets extra top space; for example position 0 uses
            // firstItemTopPadding while position 3 gets 0, and because padding is set on every
            // bind a recycled holder moved off the top loses it again.
            val topPadding = if (holder.absoluteAdapterPosition == 0) {
                holder.firstItemTopPadding
            } else {
                0
            }
            with(holder.binding) {
                root.setPadding(root.paddingLeft, topPadding, root.paddingRight, root.paddingBottom)
                card.setOnClickListener(clickListener)
                title.text = row.title
                highlightingText.text = row.highlightedText
                // A null highlight skips the assignment, so the highlighter is only replaced when
                // the row supplies a pattern.
                row.highlight?.let { highlightingText.highlighter = Regex(it) }
                // invalidate forces a redraw so the new text and highlighter are painted together.
                highlightingText.invalidate()
                flagIcon.isVisible = row.showFlagIcon
                lockIcon.isVisible = row.showLockIcon
                // A correct answer shows correctIcon and hides incorrectIcon, and an incorrect one
                // does the reverse, so exactly one of the two icons is visible after every bind.
                row.isCorrect.let {
                    correctIcon.isVisible = it
                    incorrectIcon.isGone = it
                }
            }
        } else if (row is InputRow) {
            require(holder is InputHolder)
            with(holder.binding) {
                // The populated flag makes the value text go into the field only on this holder's
                // first bind, so later rebinds do not overwrite what is already in the field.
                if (!holder.populated) {
                    valueInput.setText(row.value)
                    holder.populated = true
                }
                // A null label hides the label view; a non-null one shows it, and the text is set
                // in both cases.
                valueLabel.isGone = row.label == null
                valueLabel.text = row.label
            }
            // Posting defers the TaskRunnable to the view's message queue, so it runs on the UI
            // thread after this bind returns; it is posted again on every bind.
            holder.binding.labelInputWrapper.post(TaskRunnable(11, holder, row))
        } else if (row is LabelRow) {
            require(holder is LabelHolder)
            // Label rows only need their text; the holder has no listeners to reset.
            holder.binding.labelView.text = row.text
        }
    }

    companion object {
        /**
         * One callback instance is shared by every adapter of this class, so it must hold no
         * per-list state.
         */
        val DIFF_CALLBACK = ListRowDiffCallback()
    }
}
