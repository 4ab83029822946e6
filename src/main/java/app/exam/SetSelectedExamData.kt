/*
 * An input recording the exam the user picked from the list.
 */
package app.exam

import com.cyriro.android.api.common.ExamMetadata

data class SetSelectedExamData(val examMetadata: ExamMetadata) : InputHolder()
