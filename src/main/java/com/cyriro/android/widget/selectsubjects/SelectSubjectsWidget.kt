package com.cyriro.android.widget.selectsubjects

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import com.cyriro.android.R
import com.cyriro.android.api.common.Subject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A "select all" box over one box per subject. Only the user's checks come out of the two streams;
 * setItems sets the boxes without emitting.
 */
class SelectSubjectsWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val subjectChecks = PublishSubject.create<Pair<Subject, Boolean>>()
    private val selectAllChecks = PublishSubject.create<Boolean>()
    private val selectAllBox = CheckBox(context)

    /** A subject and whether the user checked it. */
    val onSubjectCheckedChange: Observable<Pair<Subject, Boolean>> = subjectChecks

    /** Whether the user checked "select all". */
    val selectAllSubjectsCheckedStateChanged: Observable<Boolean> = selectAllChecks

    init {
        orientation = VERTICAL
        selectAllBox.setText(R.string.select_subjects_all)
        addView(selectAllBox)
    }

    fun setItems(items: List<SubjectItem>) {
        selectAllBox.setOnCheckedChangeListener(null)
        selectAllBox.isChecked = items.isNotEmpty() && items.all { it.isChecked }
        selectAllBox.setOnCheckedChangeListener { _, isChecked -> selectAllChecks.onNext(isChecked) }
        removeViews(1, childCount - 1)
        for (item in items) {
            val box = CheckBox(context)
            box.text = item.subject.name
            box.isChecked = item.isChecked
            box.isEnabled = isEnabled
            box.setOnCheckedChangeListener { _, isChecked -> subjectChecks.onNext(item.subject to isChecked) }
            addView(box)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (index in 0 until childCount) {
            getChildAt(index).isEnabled = enabled
        }
    }

    /** One subject's box. */
    data class SubjectItem(val subject: Subject, val isChecked: Boolean)
}
