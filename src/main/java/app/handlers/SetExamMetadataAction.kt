/*
 * Wraps exam metadata in a ScoringEvent, printed without the Action suffix.
 */
package app.handlers

import com.cyriro.android.api.common.ExamMetadata

data class SetExamMetadataAction(
    val examMetadata: ExamMetadata,
) : ScoringEvent() {
    override fun toString(): String = "SetExamMetadata(examMetadata=$examMetadata)"
}
