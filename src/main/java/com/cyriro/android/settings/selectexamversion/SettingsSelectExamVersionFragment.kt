/*
 * Shows a settings list of exam versions and passes its user events to a presenter. The
 * presenter's view states reach render, which hands their items to the adapter. Toolbar navigation
 * clicks and adapter item clicks go back out as observables. The view binding is built by hand in
 * inflateBinding, and navigationClicks and setUpViews cast the base binding back to that concrete
 * type.
 */
package com.cyriro.android.settings.selectexamversion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.common.core.databinding.FragmentSettingsSelectExamVersionBinding
import app.common.core.settings.selectexamversion.SettingsSelectExamVersionPresenter
import app.common.core.settings.selectexamversion.SettingsSelectExamVersionView
import app.common.core.settings.selectexamversion.SettingsSelectExamVersionViewState
import app.widget.SpacingDecoration
import app.zaldenix.PlainHolder
import app.zaldenix.SelectExamVersionAdapter
import com.cyriro.android.base.BaseFragment
import com.cyriro.android.base.BasePresenter
import com.google.android.material.appbar.MaterialToolbar
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.cyriro.android.medical.R
import io.reactivex.rxjava3.core.Observable

class SettingsSelectExamVersionFragment : BaseFragment(),
    SettingsSelectExamVersionView {

    /**
     * Returned by providePresenter, so it must be set before that is called; reading an unset
     * lateinit property throws.
     */
    lateinit var presenter: SettingsSelectExamVersionPresenter

    /**
     * Must be assigned before setUpViews, render or itemClicks run.
     */
    lateinit var adapter: SelectExamVersionAdapter

    override fun render(viewState: SettingsSelectExamVersionViewState) {
        // Passes the state's full item list, not a change set, so each state must hold every item
        // to show.
        adapter.submitList(viewState.items)
    }

    override fun providePresenter(): BasePresenter = presenter

    override fun navigationClicks(): Observable<Unit> {
        // The cast holds only while binding is the object built by inflateBinding.
        return (binding as FragmentSettingsSelectExamVersionBinding).settingsSelectExamVersionToolbar.navigationClicks()
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val view: View = inflater.inflate(R.layout.fragment_settings_select_exam_version, parent, false)
        // Tracks the id of the first required view that could not be found.
        var missingId = R.id.settingsSelectExamVersionList
        val list: RecyclerView? = view.findViewById(R.id.settingsSelectExamVersionList)
        if (list != null) {
            // The list was found, so from here any failure means the toolbar is missing.
            missingId = R.id.settingsSelectExamVersionToolbar
            val toolbar: MaterialToolbar? = view.findViewById(R.id.settingsSelectExamVersionToolbar)
            if (toolbar != null) {
                // The root is cast to LinearLayout, so a layout with another root type throws
                // ClassCastException here instead of the missing-view error.
                return FragmentSettingsSelectExamVersionBinding(view as LinearLayout, list, toolbar)
            }
        }
        // Turns the tracked id into its resource name so the exception names the view that was
        // absent, e.g. the list's id if the list lookup failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setUpViews() {
        with(binding as FragmentSettingsSelectExamVersionBinding) {
            with(settingsSelectExamVersionList) {
                layoutManager = LinearLayoutManager(context)
                // The qualified reference is needed because inside these with blocks a bare
                // adapter would mean the RecyclerView's own property.
                adapter = this@SettingsSelectExamVersionFragment.adapter
                addItemDecoration(SpacingDecoration(1))
            }
        }
    }

    override fun itemClicks(): Observable<PlainHolder> {
        return adapter.clicks
    }
}
