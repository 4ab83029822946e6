/*
 * Holds typed references to the views of fragment_scheduled_exam_date: the toolbar, a radio group
 * with three choices, two texts and a clear-date view. inflate builds the layout and hands its
 * root to bind, which casts the root to LinearLayout, looks up each child by id through
 * requireChildView, and passes them to the constructor in parameter order.
 */
package com.cyriro.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import com.google.android.material.appbar.MaterialToolbar
import views.requireChildView

/**
 * Binding of fragment_scheduled_exam_date.
 */
class FragmentScheduledExamDateBinding(
    private val rootView: LinearLayout,
    val scheduledExamDateToolbar: MaterialToolbar,
    val scheduledExamDateRadioGroup: RadioGroup,
    val scheduledExamDateScheduledRadioButton: RadioButton,
    val scheduledExamDateProbablyScheduledRadioButton: RadioButton,
    val scheduledExamDateNotScheduledRadioButton: RadioButton,
    val scheduledExamDateMotivationalPhrase: TextView,
    val scheduledExamDateAddDate: TextView,
    val scheduledExamDateClearDate: View
) : ViewBinding {

    /**
     * Narrows ViewBinding's View return type to LinearLayout.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Always inflates with attachToParent false and, when asked to attach, adds the view to
         * parent afterwards, before bind runs; with a null parent the view stays detached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentScheduledExamDateBinding =
            bind(inflater.inflate(R.layout.fragment_scheduled_exam_date, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * The root must be a LinearLayout, or the cast throws ClassCastException. The lookups must
         * stay in the same order as the constructor parameters, since they are passed by position.
         */
        @JvmStatic
        fun bind(view: View): FragmentScheduledExamDateBinding = FragmentScheduledExamDateBinding(
            view as LinearLayout,
            requireChildView(view, R.id.scheduledExamDateToolbar),
            requireChildView(view, R.id.scheduledExamDateRadioGroup),
            requireChildView(view, R.id.scheduledExamDateScheduledRadioButton),
            requireChildView(view, R.id.scheduledExamDateProbablyScheduledRadioButton),
            requireChildView(view, R.id.scheduledExamDateNotScheduledRadioButton),
            requireChildView(view, R.id.scheduledExamDateMotivationalPhrase),
            requireChildView(view, R.id.scheduledExamDateAddDate),
            requireChildView(view, R.id.scheduledExamDateClearDate)
        )
    }
}
