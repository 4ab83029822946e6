/*
 * Action carrying non-null ExamMetadata of the type of ScreenState's examMetadata field.
 */
package app.settings

import com.cyriro.android.api.common.ExamMetadata

data class SetExamData(val examMetadata: ExamMetadata) : StateAction()
