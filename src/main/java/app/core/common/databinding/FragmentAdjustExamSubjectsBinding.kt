/*
 * Typed access to the adjust-exam-subjects layout's toolbar and list, built either by inflate or
 * by bind over an existing view.
 */
package app.core.common.databinding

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
 * Binding of fragment_adjust_exam_subjects.
 */
class FragmentAdjustExamSubjectsBinding(
    private val rootView: LinearLayout,
    val adjustExamSubjectsToolbar: MaterialToolbar,
    val adjustExamSubjectsList: RecyclerView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * This inflates unattached and adds the view itself when attachToParent is true, so bind
         * always works on the lone root; with a null parent nothing is added.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAdjustExamSubjectsBinding =
            bind(inflater.inflate(R.layout.fragment_adjust_exam_subjects, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * The root is cast to LinearLayout, so a layout whose root has another type throws
         * ClassCastException here.
         */
        @JvmStatic
        fun bind(view: View): FragmentAdjustExamSubjectsBinding = FragmentAdjustExamSubjectsBinding(
            view as LinearLayout,
            requireChildView(view, R.id.adjustExamSubjectsToolbar),
            requireChildView(view, R.id.adjustExamSubjectsList)
        )
    }
}
