/*
 * Shows a quiz history as one vertical list and reports user actions as events. render flattens a
 * header plus sections into the adapter's single list. events merges list item clicks with toolbar
 * up clicks into one stream. The adapter is never assigned in this class, so it must be set before
 * setUpViews, events or render run.
 */
package com.cyriro.android.quizhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseBindingFragment
import app.common.ui.databinding.FragmentQuizHistoryBinding
import app.common.ui.quizhistory.QuizHistoryAdapter
import app.common.ui.quizhistory.QuizHistoryEvent
import app.common.ui.quizhistory.QuizHistoryEvent.NavigateUpTapped
import app.common.ui.quizhistory.QuizHistoryItem
import app.common.ui.quizhistory.QuizHistoryPresenter
import app.common.ui.quizhistory.QuizHistoryView
import app.common.ui.quizhistory.QuizHistoryViewState
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.cyriro.android.medical.R
import io.reactivex.rxjava3.core.Observable

class QuizHistoryFragment : BaseBindingFragment<FragmentQuizHistoryBinding>(), QuizHistoryView {
  override lateinit var presenter: QuizHistoryPresenter
  lateinit var adapter: QuizHistoryAdapter

  override val themeResId: Int?
    get() = R.style.QuizHistoryTheme

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQuizHistoryBinding =
      FragmentQuizHistoryBinding.inflate(inflater, container, false)

  override fun setUpViews() {
    with(binding) {
      quizHistoryList.layoutManager =
          LinearLayoutManager(quizHistoryList.context, RecyclerView.VERTICAL, false)
      quizHistoryList.adapter = adapter
    }
  }

  /**
   * Each toolbar navigation click becomes NavigateUpTapped, while item clicks pass through
   * unchanged and the two are interleaved as they arrive.
   */
  override fun events(): Observable<QuizHistoryEvent> =
      Observable.merge(
          adapter.itemClicks,
          binding.quizHistoryToolbar.navigationClicks().map { NavigateUpTapped }
      )

  override fun render(viewState: QuizHistoryViewState) {
    // Example: header H with sections (S1, [a, b]) and (S2, []) yields [H, S1, a, b, S2], so a
    // section with no entries still contributes its header.
    val items = mutableListOf<QuizHistoryItem>(viewState.header)
    // Flatten each section into its header followed by its entries.
    viewState.sections.forEach {
      items.add(it.first)
      items.addAll(it.second)
    }
    // toList makes a new read-only list, so later changes to the builder list cannot reach what
    // the adapter holds.
    adapter.submitList(items.toList())
  }
}
