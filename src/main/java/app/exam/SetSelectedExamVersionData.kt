/*
 * An input recording the version the user picked for the chosen exam.
 */
package app.exam

import com.cyriro.android.api.common.ExamMetadata

data class SetSelectedExamVersionData(val examMetadata: ExamMetadata) : InputHolder()
