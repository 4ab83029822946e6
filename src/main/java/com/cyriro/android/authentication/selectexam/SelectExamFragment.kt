/*
 * Shows exams in a vertical list and passes taps on them out as a stream. render hands a new list
 * of ExamMetadata to the adapter, and examSelections exposes the adapter's selections for a
 * subscriber. presenter and adapter are lateinit and must be set before providePresenter or
 * setUpViews reads them.
 */
package com.cyriro.android.authentication.selectexam

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.selectexam.SelectExamPresenter
import app.selectexam.SelectExamRepository
import app.selectexam.SelectExamViewModel
import app.ui.base.BaseViewModelFragment
import app.ui.base.ReceiverHolder
import com.cyriro.android.api.common.ExamMetadata
import databinding.FragmentSelectExamBinding
import io.reactivex.rxjava3.core.Observable

/** The exam picker: the bundle's exams, one row each. */
class SelectExamFragment : BaseViewModelFragment<SelectExamViewModel, FragmentSelectExamBinding>() {

    lateinit var presenter: SelectExamPresenter

    lateinit var adapter: SelectExamRepository

    override fun providePresenter(): ReceiverHolder<SelectExamViewModel> = presenter

    override fun getViewModelClass(): Class<SelectExamViewModel> = SelectExamViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSelectExamBinding =
        FragmentSelectExamBinding.inflate(inflater, container, false)

    override fun setUpViews() {
        // A RecyclerView lays out no rows without a layout manager, so one is set along with the
        // adapter.
        binding.selectExamList.layoutManager = LinearLayoutManager(requireContext())
        binding.selectExamList.adapter = adapter
    }

    fun render(exams: List<ExamMetadata>) {
        // Replaces the shown rows with exams; how the change is applied is up to the adapter.
        adapter.submitList(exams)
    }

    /**
     * Emits whatever the adapter emits in selections; nothing is buffered here.
     */
    fun examSelections(): Observable<ExamMetadata> = adapter.selections
}
