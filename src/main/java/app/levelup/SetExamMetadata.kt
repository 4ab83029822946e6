/*
 * A post-quiz input that carries exam metadata to be set.
 */
package app.levelup

import com.cyriro.android.api.common.ExamMetadata

data class SetExamMetadata(
    val examMetadata: ExamMetadata,
) : PostQuizInput()
