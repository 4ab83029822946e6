/*
 * A RecyclerView ListAdapter for the exam version screen. Each QuestionHolder reports a viewType
 * from 0 to 3, and onCreateViewHolder inflates and binds a matching holder for it.
 * onBindViewHolder then fills the holder according to the item's class. Taps on exam cards are
 * pushed through a PublishSubject as the tapped PlainHolder.
 */
package app.zaldenix

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import app.dispatch5.ButtonRowBinding
import app.databinding.ExamRowBinding
import app.databinding.ListRowBinding
import com.cyriro.android.widget.BorderedCardView
import io.reactivex.rxjava3.subjects.PublishSubject
import views.ViewFinder

class SelectExamVersionAdapter :
    ListAdapter<QuestionHolder, ExamVersionViewHolder>(QuestionHolder.DiffCallback) {

    private val clickSubject = PublishSubject.create<PlainHolder>()

    /**
     * Emits the PlainHolder of each tapped exam card. Subscribers get only taps made after they
     * subscribe.
     */
    val clicks = clickSubject

    /**
     * The item's own viewType picks the layout. Items and holders must therefore agree, or the
     * require checks in the bind methods throw.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamVersionViewHolder {
        // 0 is a list-row subheader, 1 a button subheader, 2 an exam card and 3 an input row. Any
        // other value throws IllegalArgumentException.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558667, parent, false)
                    ?: throw NullPointerException("rootView")
                val textView = view as TextView
                ExamSubscriptionHolder(ListRowBinding(8, textView, textView))
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558676, parent, false)
                    ?: throw NullPointerException("rootView")
                val textView = view as TextView
                ButtonRowHolder(ButtonRowBinding(10, textView, textView))
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558666, parent, false)
                // Id of the first child view that is missing
                var missingId = 2131362003
                val divider = ViewFinder.findChildViewById(2131362003, view)
                if (divider != null) {
                    missingId = 2131362055
                    val card = ViewFinder.findChildViewById(2131362055, view) as BorderedCardView?
                    if (card != null) {
                        missingId = 2131362179
                        val metadata = ViewFinder.findChildViewById(2131362179, view) as TextView?
                        if (metadata != null) {
                            missingId = 2131362195
                            val examLockedSection = ViewFinder.findChildViewById(2131362195, view) as ComposeView?
                            if (examLockedSection != null) {
                                missingId = 2131363255
                                val title = ViewFinder.findChildViewById(2131363255, view) as TextView?
                                if (title != null) {
                                    missingId = 2131363256
                                    val description = ViewFinder.findChildViewById(2131363256, view) as TextView?
                                    if (description != null) {
                                        val binding = ExamRowBinding(
                                            view as FrameLayout,
                                            divider,
                                            card,
                                            metadata,
                                            examLockedSection,
                                            title,
                                            description,
                                            4,
                                        )
                                        return ExamRowHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558677, parent, false)
                    ?: throw NullPointerException("rootView")
                InputHolder(view as TextView)
            }
            else -> throw IllegalArgumentException("viewType $viewType is not supported by SelectExamVersionAdapter.")
        }
    }

    /**
     * Items of any other class, such as input rows, are left as inflated and not bound.
     */
    override fun onBindViewHolder(holder: ExamVersionViewHolder, pos: Int) {
        when (val item = getItem(pos)) {
            is PlainHolder -> onBindExamRowHolder(holder, item)
            is ListRow -> onBindListRow(holder, item)
            is ButtonHolder -> onBindButtonHolder(holder, item)
            else -> Unit
        }
    }

    private fun onBindButtonHolder(h: ExamVersionViewHolder, i: ButtonHolder) {
        // Throws IllegalArgumentException if the holder's type does not match the item, that is,
        // if viewType and item class disagree.
        require(h is ButtonRowHolder)

        h.binding.button.text = h.binding.root.resources.getString(2132018836, i.exam.name)
    }

    private fun onBindExamRowHolder(h: ExamVersionViewHolder, i: PlainHolder) {
        require(h is ExamRowHolder)

        with (h.binding) {
            // Each bind replaces the card's listener, so a recycled card always reports the item
            // it currently shows.
            card.setOnClickListener { clickSubject.onNext(i) }
            title.text = i.metaData
            description.text = i.title
            metadata.text = i.icon
            // The divider is visible only on the selected row.
            divider.isVisible = i.isSelected
            // Setting content on each bind recomposes the locked section for the newly bound item.
            examLockedSection.setContent { ExamLockedSection(i) }

            // The card's state description follows selection.
            val descriptionText = if (i.isSelected) {
                h.selectedDescription
            } else {
                h.unselectedDescription
            }
            ViewCompat.setStateDescription(card, descriptionText)
        }
    }

    private fun onBindListRow(h: ExamVersionViewHolder, i: ListRow) {
        require(h is ExamSubscriptionHolder)

        // The text is the same formatted string as the button subheader uses, filled with the
        // exam's name.
        h.binding.title.text = h.binding.root.resources.getString(2132018836, i.exam.name)
    }
}
