/*
 * Shows the selectable exams in a RecyclerView backed by an ExamAdapter and forwards toolbar
 * navigation and exam taps as Rx streams to the presenter. The presenter and adapter are assigned
 * from outside. setUpViews connects the adapter to the list after the binding exists, render
 * pushes each state's exams into that adapter, and examSelections exposes the adapter's click
 * stream.
 */
package com.cyriro.android.settings.selectexam

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.cyriro.android.base.BaseFragment
import com.cyriro.android.base.BasePresenter
import com.cyriro.android.common.decoration.ListDividerDecoration
import com.cyriro.android.common.exams.ExamAdapter
import com.cyriro.android.common.exams.ExamItemEvent
import com.cyriro.android.databinding.FragmentSettingsSelectExamBinding
import com.cyriro.android.ui.selectexam.SettingsSelectExamPresenter
import com.cyriro.android.ui.selectexam.SettingsSelectExamView
import com.cyriro.android.ui.selectexam.SettingsSelectExamViewState
import io.reactivex.rxjava3.core.Observable

internal class SettingsSelectExamFragment : BaseFragment(), SettingsSelectExamView {
  internal lateinit var presenter: SettingsSelectExamPresenter
  override fun providePresenter(): BasePresenter = presenter

  /**
   * Lateinit, so it must be assigned before setUpViews, render or examSelections runs.
   */
  internal lateinit var adapter: ExamAdapter

  private val viewBinding get() = binding!! as FragmentSettingsSelectExamBinding

  override fun setUpViews() {
    viewBinding.settingsSelectExamList.apply {
      layoutManager = LinearLayoutManager(context)
      // The qualified this is needed because inside apply a bare adapter would mean the
      // RecyclerView's own property.
      adapter = this@SettingsSelectExamFragment.adapter
      addItemDecoration(ListDividerDecoration())
    }
  }

  override fun render(viewState: SettingsSelectExamViewState) {
    adapter.submitList(viewState.exams)
  }

  override fun navigationClicks(): Observable<Unit> = viewBinding.settingsSelectExamToolbar.navigationClicks()

  /**
   * Taps are only delivered from rows of this same adapter, which is why it must be the one
   * attached in setUpViews.
   */
  override fun examSelections(): Observable<ExamItemEvent.ExamSelection> = adapter.clicks

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentSettingsSelectExamBinding {
    return FragmentSettingsSelectExamBinding.inflate(inflater, container, false)
  }
}
