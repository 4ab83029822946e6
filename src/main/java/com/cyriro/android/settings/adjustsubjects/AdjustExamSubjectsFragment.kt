/*
 * Shows a list of subjects with a toolbar whose save item can be hidden, and acts as the
 * AdjustSubjectsView driven by an AdjustSubjectsPresenter. The base fragment gets the presenter
 * from providePresenter, the binding from inflateBinding, and calls setUpViews to attach the
 * adapter to the list. User input reaches the presenter through the navigation, subject and save
 * click streams, and each ViewState it produces comes back through render, which refreshes the
 * list and the save item together.
 */
package com.cyriro.android.settings.adjustsubjects

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.core.common.databinding.FragmentAdjustExamSubjectsBinding
import app.core.common.settings.adjustsubjects.AdjustSubjectsPresenter
import app.core.common.settings.adjustsubjects.AdjustSubjectsView
import app.core.common.settings.adjustsubjects.SubjectsAdapter
import app.core.common.settings.adjustsubjects.ViewState
import com.cyriro.android.base.BaseFragment
import com.cyriro.android.base.BasePresenter
import com.jakewharton.rxbinding4.appcompat.itemClicks
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.cyriro.android.medical.R
import io.reactivex.rxjava3.core.Observable

class AdjustExamSubjectsFragment : BaseFragment(), AdjustSubjectsView {

    /**
     * Must be assigned before the base fragment calls providePresenter, or reading this lateinit
     * property throws.
     */
    lateinit var presenter: AdjustSubjectsPresenter
    /**
     * Must be assigned before setUpViews or subjectClicks runs, since both read it directly.
     */
    lateinit var adapter: SubjectsAdapter

    /**
     * Valid only while the view exists: `binding` throws before inflateBinding has run or after the
     * view is released, and the cast relies on inflateBinding returning this binding type.
     */
    private val viewBinding: FragmentAdjustExamSubjectsBinding
        get() = binding as FragmentAdjustExamSubjectsBinding

    override fun providePresenter(): BasePresenter = presenter

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentAdjustExamSubjectsBinding.inflate(inflater, container, false)

    override fun setUpViews() {
        with(viewBinding) {
            adjustExamSubjectsList.layoutManager = LinearLayoutManager(context)
            adjustExamSubjectsList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            // With no item animator, list updates from render apply without row animations.
            adjustExamSubjectsList.itemAnimator = null
            adjustExamSubjectsList.adapter = adapter
        }
    }

    override fun navigationClicks() = viewBinding.adjustExamSubjectsToolbar.navigationClicks()

    override fun subjectClicks() = adapter.clicks

    // Emits whenever the save menu item is clicked.
    override fun itemClicks(): Observable<Unit> =
        viewBinding.adjustExamSubjectsToolbar
            .itemClicks()
            .filter { it.itemId == R.id.menu_adjust_exam_subjects_save }
            .map { }

    override fun render(viewState: ViewState) {
        adapter.submitList(viewState.subjects)
        // Visibility is set on every render, so the view state alone decides whether the save item
        // shows.
        viewBinding.adjustExamSubjectsToolbar.menu
            .findItem(R.id.menu_adjust_exam_subjects_save)
            .isVisible = viewState.saveButtonVisible
    }
}
