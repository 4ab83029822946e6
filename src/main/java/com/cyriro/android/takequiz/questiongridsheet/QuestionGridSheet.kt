/*
 * Builds its view tree in code: a close button, a tab strip with one tab per QuestionGridTab in
 * enum order, and a recycler grid under them. bind pushes a QuestionGridState into the tabs, the
 * span count and the adapter. The tab listener and the cells feed the two subjects, so callers
 * subscribe to onTabSelected and onQuestionTapped and answer with a new state. The binding flag
 * keeps bind's own tab selection from coming back out as a user selection.
 */
package com.cyriro.android.takequiz.questiongridsheet

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.questiongrid.EmptyGridMessage
import app.questiongrid.GridItem
import app.questiongrid.QuestionGridState
import app.questiongrid.QuestionGridTab
import com.cyriro.android.R
import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The take-quiz question grid: a tab per [QuestionGridTab] with its count, and the questions of the
 * selected tab as numbered cells. A tapped cell emits its question's index on [onQuestionTapped].
 */
class QuestionGridSheet(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * The subjects stay private and are exposed only as Observables, so only this view can emit on
     * them.
     */
    private val questionTaps = PublishSubject.create<Int>()
    private val tabSelections = PublishSubject.create<QuestionGridTab>()
    val onQuestionTapped: Observable<Int> = questionTaps
    val onTabSelected: Observable<QuestionGridTab> = tabSelections

    private val closeButton = ImageView(context).apply {
        id = R.id.questionGridClose
        setImageResource(R.drawable.take_quiz_grid_close)
        contentDescription = context.getString(R.string.take_quiz_grid_close)
    }
    private val tabs = TabLayout(context)
    /**
     * Starts at three columns, and every bind replaces this with state.spanCount.
     */
    private val layoutManager = GridLayoutManager(context, 3)
    private val adapter = GridAdapter()
    // Tab changes made by bind are not reported back as taps.
    private var binding = false

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.rounded_rect)
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.END })
        // Tab positions match the QuestionGridTab.values() indexes, and both the listener and bind
        // rely on that mapping. For example, selecting position 1 emits values()[1].
        QuestionGridTab.values().forEach { tabs.addTab(tabs.newTab()) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!binding) tabSelections.onNext(QuestionGridTab.values()[tab.position])
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        addView(tabs, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // A height of 0 with weight 1 makes the grid take all the height left under the close
        // button and the tabs.
        addView(RecyclerView(context).also {
            it.layoutManager = layoutManager
            it.adapter = adapter
        }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setOnCloseTappedListener(listener: View.OnClickListener) {
        closeButton.setOnClickListener(listener)
    }

    fun bind(state: QuestionGridState) {
        binding = true
        // counts and titles follow tab order: position 0 gets totalCount, 1 flaggedCount, 2
        // unansweredCount and 3 answeredCount. An enum with more than four values would index past
        // these lists and throw.
        val counts = listOf(state.totalCount, state.flaggedCount, state.unansweredCount, state.answeredCount)
        val titles = listOf(R.string.take_quiz_grid_all, R.string.take_quiz_flagged, R.string.take_quiz_unanswered, R.string.take_quiz_answered)
        QuestionGridTab.values().forEachIndexed { position, tab ->
            tabs.getTabAt(position)?.text = context.getString(R.string.take_quiz_grid_tab, context.getString(titles[position]), counts[position])
            // Selects a tab only when the position differs, so a rebind on the already selected
            // tab triggers no selection or reselection callback.
            if (tab == state.selectedTab && tabs.selectedTabPosition != position) tabs.selectTab(tabs.getTabAt(position))
        }
        // TabLayout calls its listeners synchronously inside selectTab, so the callbacks have
        // already been suppressed by the time the flag is cleared here.
        binding = false
        layoutManager.spanCount = state.spanCount
        adapter.items = state.items
        // Refreshes the whole list, because both the count and the kind of items can change
        // between tabs.
        adapter.notifyDataSetChanged()
    }

    private inner class GridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Holds either GridItem or EmptyGridMessage. Any other type matches no branch and leaves
         * the recycled cell as it was.
         */
        var items: List<Any> = emptyList()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                gravity = Gravity.CENTER
                minHeight = resources.getDimensionPixelSize(R.dimen.take_quiz_grid_cell)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val cell = holder.itemView as TextView
            when (val item = items[position]) {
                is GridItem -> {
                    cell.text = item.text.text
                    cell.contentDescription = item.text.contentDescription
                    cell.setBackgroundColor(ContextCompat.getColor(context, item.backgroundColorRes))
                    cell.setTextColor(ContextCompat.getColor(context, item.textColorRes))
                    cell.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, item.iconRes)
                    // Emits the question's own index, not the adapter position, so a tap in a
                    // filtered tab still names the right question.
                    cell.setOnClickListener { questionTaps.onNext(item.index) }
                }
                is EmptyGridMessage -> {
                    cell.text = context.getString(
                        when (item) {
                            EmptyGridMessage.NO_FLAGGED -> R.string.take_quiz_grid_no_flagged
                            EmptyGridMessage.NO_UNANSWERED -> R.string.take_quiz_grid_no_unanswered
                            EmptyGridMessage.NO_ANSWERED -> R.string.take_quiz_grid_no_answered
                        }
                    )
                    // Undoes the description, background, icon and listener that a GridItem bind
                    // sets, because the recycled TextView may last have shown a question. Without
                    // a listener, the message cell emits nothing when tapped.
                    cell.contentDescription = null
                    cell.background = null
                    cell.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    cell.setOnClickListener(null)
                }
            }
        }
    }
}
