/*
 * Lists the versions of one exam and reports which row is tapped. render unwraps ExamRows into the
 * adapter's list, and versionClicks exposes the adapter's clicks stream, one PlainHolder per tap.
 * providePresenter returns the lateinit presenter, which must be set before it is read, and the
 * adapter must likewise be set before setUpViews.
 */
package com.cyriro.android.authentication.selectexamversion

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseViewModelFragment
import app.ui.base.ReceiverHolder
import app.zaldenix.ExamRows
import app.zaldenix.PlainHolder
import app.zaldenix.SelectExamVersionAdapter
import app.zaldenix.SelectExamVersionPresenter
import app.zaldenix.SelectExamVersionViewModel
import databinding.FragmentSelectExamVersionBinding
import io.reactivex.rxjava3.core.Observable

/** The version picker of one exam (arguments "examName" and "examGuid"). */
class SelectExamVersionFragment : BaseViewModelFragment<SelectExamVersionViewModel, FragmentSelectExamVersionBinding>() {

    lateinit var presenter: SelectExamVersionPresenter

    lateinit var adapter: SelectExamVersionAdapter

    override fun providePresenter(): ReceiverHolder<SelectExamVersionViewModel> = presenter

    override fun getViewModelClass(): Class<SelectExamVersionViewModel> = SelectExamVersionViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSelectExamVersionBinding =
        FragmentSelectExamVersionBinding.inflate(inflater, container, false)

    override fun setUpViews() {
        // Vertical list; without a layout manager the RecyclerView would lay out no rows.
        binding.selectExamVersionList.layoutManager = LinearLayoutManager(requireContext())
        binding.selectExamVersionList.adapter = adapter
    }

    fun render(rows: ExamRows) {
        // Only the rows list of ExamRows reaches the adapter; any other data in ExamRows is
        // ignored here.
        adapter.submitList(rows.rows)
    }

    fun versionClicks(): Observable<PlainHolder> = adapter.clicks
}
