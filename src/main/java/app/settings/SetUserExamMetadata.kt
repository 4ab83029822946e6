/*
 * Action carrying non-null UserExamMetadata of the type of ScreenState's userExamMetadata field.
 */
package app.settings

import com.cyriro.android.api.common.UserExamMetadata

data class SetUserExamMetadata(
        val userExamMetadata: UserExamMetadata
) : StateAction()
