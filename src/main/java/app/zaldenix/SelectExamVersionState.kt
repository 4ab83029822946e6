/*
 * Holds everything the exam version screen renders and maps from. The defaults describe an idle
 * onboarding screen with no exams and no selection.
 */
package app.zaldenix

import com.cyriro.android.api.common.ExamMetadata

data class State(
    val examName: String = "",
    val examGuid: String = "",
    val currentExamMetadata: ExamMetadata? = null,
    val selectedExamMetadata: ExamMetadata? = null,
    val exams: List<ExamMetadata> = emptyList(),
    val subscriptions: List<Any> = emptyList(),
    val examVersionSelectionState: ExamVersionSelectionState = Idle,
    val isOnboarding: Boolean = true
)
