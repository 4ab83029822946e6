package com.cyriro.android.common.exams

import com.cyriro.android.api.common.ExamMetadata

/**
 * One row of an exam list: the exam, and whether it is the picked one.
 */
data class ExamItem(val examMetadata: ExamMetadata, val isSelected: Boolean)
