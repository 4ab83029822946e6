package com.cyriro.android.quizresults

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.questions.ListRow
import app.questions.QuestionRowSelectionAndTab
import app.questions.QuestionsListAdapter
import app.questions.ResultsFilterHandler
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The pages of the results' question tabs, in QuestionTab order: all, correct, incorrect, flagged.
 * Each page is a list; a tapped row comes out of onQuestionTapped with its tab.
 */
class QuizResultsPagerAdapter : RecyclerView.Adapter<QuizResultsPagerAdapter.PageHolder>() {
    val onQuestionTapped: PublishSubject<QuestionRowSelectionAndTab> = PublishSubject.create()

    // The results lists hold no search or button rows, so their callbacks do nothing.
    private val listAdapters = List(4) { position ->
        QuestionsListAdapter(ResultsFilterHandler(this, position), {}, {}, {}, {})
    }

    /** Shows the rows of each tab, in the page order above. */
    fun submitLists(all: List<ListRow>, correct: List<ListRow>, incorrect: List<ListRow>, flagged: List<ListRow>) {
        listOf(all, correct, incorrect, flagged).forEachIndexed { position, rows -> listAdapters[position].submitList(rows) }
    }

    override fun getItemCount() = listAdapters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val list = RecyclerView(parent.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        list.layoutManager = LinearLayoutManager(parent.context)
        return PageHolder(list)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.list.adapter = listAdapters[position]
    }

    class PageHolder(val list: RecyclerView) : RecyclerView.ViewHolder(list)
}
