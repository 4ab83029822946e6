/*
 * A review action that wraps a single exam metadata value.
 */
package app.review

import com.cyriro.android.api.common.ExamMetadata

data class SetExamData(val examMetadata: ExamMetadata) : ReviewAction()
