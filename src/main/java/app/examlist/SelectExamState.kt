package app.examlist

import com.cyriro.android.api.common.ExamMetadata

/**
 * The exam page of the exam switcher: every exam that can be picked, the picked one, and the
 * user's subscriptions.
 */
data class SelectExamState(
    val selectedMetadata: ExamMetadata? = null,
    val allExams: List<ExamMetadata> = emptyList(),
    val subscriptions: List<Any> = emptyList()
)
