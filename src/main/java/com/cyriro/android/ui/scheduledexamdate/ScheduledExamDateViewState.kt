package com.cyriro.android.ui.scheduledexamdate

import androidx.annotation.ColorRes
import com.cyriro.android.data.model.ExamDateStatus

/**
 * What the scheduled-exam-date screen shows. addDateTextColor is a colour resource id.
 */
data class ScheduledExamDateViewState(
    val status: ExamDateStatus,
    val motivationalPhrase: CharSequence,
    val showMotivationalPhrase: Boolean,
    val addDateText: CharSequence,
    @ColorRes val addDateTextColor: Int,
    val showAddDate: Boolean,
    val showClearDate: Boolean,
    val showSave: Boolean
)
