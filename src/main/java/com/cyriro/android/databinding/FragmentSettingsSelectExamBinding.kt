/*
 * Holds the toolbar and list of fragment_settings_select_exam. inflate builds the layout and
 * optionally adds it to parent, and bind casts the root to LinearLayout and finds both children by
 * id.
 */
package com.cyriro.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import com.google.android.material.appbar.MaterialToolbar
import views.requireChildView

/**
 * Binding of fragment_settings_select_exam.
 */
class FragmentSettingsSelectExamBinding(
    private val rootView: LinearLayout,
    val settingsSelectExamToolbar: MaterialToolbar,
    val settingsSelectExamList: RecyclerView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * If asked, the view is added to parent before bind runs its lookups; the inflater itself
         * never attaches it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsSelectExamBinding =
            bind(inflater.inflate(R.layout.fragment_settings_select_exam, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Children are passed by position, so their order must match the constructor's.
         */
        @JvmStatic
        fun bind(view: View): FragmentSettingsSelectExamBinding = FragmentSettingsSelectExamBinding(
            view as LinearLayout,
            requireChildView(view, R.id.settingsSelectExamToolbar),
            requireChildView(view, R.id.settingsSelectExamList)
        )
    }
}
