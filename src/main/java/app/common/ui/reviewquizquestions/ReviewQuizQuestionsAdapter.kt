/*
 * A pager adapter with four fixed pages, each a RecyclerView showing one of four ItemsAdapter
 * lists. The ItemsAdapters are inner classes, so rows in every tab push taps into the one outer
 * subject that onQuestionTapped exposes. Tabs are filled by submitting lists to the tab
 * properties.
 */
package app.common.ui.reviewquizquestions

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** The pager of the four tabs, each a list of the tab's questions; a tapped question comes out of onQuestionTapped. */
class ReviewQuizQuestionsAdapter : RecyclerView.Adapter<ReviewQuizQuestionsAdapter.PageHolder>() {
    /**
     * A PublishSubject keeps nothing, so taps made while nobody subscribes are lost.
     */
    private val taps = PublishSubject.create<ReviewQuizQuestionItem>()

    val onQuestionTapped: Observable<ReviewQuizQuestionItem>
        get() = taps

    /**
     * Public so each tab's list can be submitted; their declaration order gives their page indexes
     * 0 to 3 in pages.
     */
    val firstTabItems = ItemsAdapter()
    val secondTabItems = ItemsAdapter()
    val thirdTabItems = ItemsAdapter()
    val fourthTabItems = ItemsAdapter()

    private val pages = listOf(firstTabItems, secondTabItems, thirdTabItems, fourthTabItems)

    /**
     * Always 4, the size of pages.
     */
    override fun getItemCount() = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val list = RecyclerView(parent.context)
        // ViewPager2 requires its pages to fill the pager, so each page list is MATCH_PARENT both
        // ways.
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        list.layoutManager = LinearLayoutManager(parent.context)
        return PageHolder(list)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // Setting the adapter on each bind lets a recycled page list switch to the tab at
        // position; each ItemsAdapter keeps its items across the switch.
        holder.list.adapter = pages[position]
    }

    class PageHolder(val list: RecyclerView) : RecyclerView.ViewHolder(list)

    /** One tab's questions as text lines: the subject over the question's text. */
    inner class ItemsAdapter : ListAdapter<ReviewQuizQuestionItem, ItemHolder>(DIFF_CALLBACK) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val text = TextView(parent.context)
            // 16dp in pixels at the sides, half of it above and below.
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(padding, padding / 2, padding, padding / 2)
            return ItemHolder(text)
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val item = getItem(position)
            holder.text.text = item.title + "\n" + item.text
            // The listener captures this item, so each rebind replaces it with the row's current
            // item.
            holder.text.setOnClickListener { taps.onNext(item) }
        }
    }

    class ItemHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ReviewQuizQuestionItem>() {
            // Rows match by question serial, so the same question in a new list is updated rather
            // than removed and added.
            override fun areItemsTheSame(oldItem: ReviewQuizQuestionItem, newItem: ReviewQuizQuestionItem) =
                oldItem.answer.questionSerial == newItem.answer.questionSerial

            override fun areContentsTheSame(oldItem: ReviewQuizQuestionItem, newItem: ReviewQuizQuestionItem) = oldItem == newItem
        }
    }
}
