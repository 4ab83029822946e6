package com.cyriro.android.common.exams

import com.cyriro.android.api.common.ExamMetadata

/**
 * Events of an exam list.
 */
sealed class ExamItemEvent {
    /** The row of [examMetadata] was tapped. */
    data class ExamSelection(val examMetadata: ExamMetadata) : ExamItemEvent()
}
