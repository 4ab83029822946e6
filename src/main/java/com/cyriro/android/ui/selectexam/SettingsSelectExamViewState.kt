package com.cyriro.android.ui.selectexam

import com.cyriro.android.common.exams.ExamItem

/**
 * The exams the settings exam picker lists.
 */
data class SettingsSelectExamViewState(val exams: List<ExamItem>)
