package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate

/**
 * The app's bundle of exams, cached as Bundle.json.
 */
@JsonClass(generateAdapter = true)
data class AppBundle(
    @Json(name = "name") val name: String,
    @Json(name = "exams") val exams: List<ExamMetadata>
) {
    /** The bundle's metadata for the given exam version, or null when the bundle lacks it. */
    fun examMetadataFor(key: CompositeKey): ExamMetadata? = exams.firstOrNull { it.compositeKey == key }

    /**
     * The versions a user may pick on [today], of the exam [examId] (its guid) or of all exams:
     * those neither deprecated nor discontinued by then, and the current one in any case.
     */
    fun examMetadataFor(today: LocalDate, currentExamMetadata: ExamMetadata?, examId: String?): List<ExamMetadata> =
        exams.filter { exam ->
            (examId == null || exam.compositeKey.examGuid == examId) &&
                (exam.compositeKey == currentExamMetadata?.compositeKey ||
                    (exam.deprecatedAt?.dateTime?.toLocalDate()?.isAfter(today) ?: true) &&
                    (exam.discontinueDate?.toLocalDate()?.isAfter(today) ?: true))
        }

    /** The versions of [exam]'s exam that a user may pick today and that are newer than it. */
    fun newerVersionsOf(exam: ExamMetadata): List<ExamMetadata> =
        examMetadataFor(LocalDate.now(), exam, exam.compositeKey.examGuid)
            .filter { it.compositeKey.examVersion > exam.compositeKey.examVersion }
}
