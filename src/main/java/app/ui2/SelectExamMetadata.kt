/*
 * Selects one exact exam metadata entry, which the resolver loads without filtering it.
 */
package app.ui2

import com.cyriro.android.api.common.ExamMetadata

data class SelectExamMetadata(val examMetadata: ExamMetadata): ExamSelection() {
    // Reported under the SelectExamVersion name
    override fun toString(): String = "SelectExamVersion(examMetadata=$examMetadata)"
}
