package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * One version of an exam in the bundle, cached as ExamMetadata.json once selected. examInfo points
 * to the exam itself, which purchases refer to.
 */
@JsonClass(generateAdapter = true)
data class ExamMetadata(
    @Json(name = "objectId") val id: String,
    @Json(name = "compositeKey") val compositeKey: CompositeKey,
    @Json(name = "examInfo") val examInfo: ParsePointer,
    @Json(name = "name") val name: String,
    @Json(name = "shortName") val shortName: String,
    @Json(name = "description") val description: String,
    @Json(name = "subjects") val subjects: List<Subject>,
    @Json(name = "questionCount") val questionCount: Int?,
    @Json(name = "examDate") val examDate: ParseDate,
    @Json(name = "isCommunityStatsEnabled") val isCommunityStatsEnabled: Boolean,
    @Json(name = "flag") val flag: Boolean?,
    @Json(name = "releaseInfo") val releaseInfo: ReleaseInfo?,
    @Json(name = "deprecatedAt") val deprecatedAt: ParseDate?,
    @Json(name = "discontinueDate") val discontinueDate: LocalDateTime?,
    @Json(name = "mockExams") val mockExams: List<MockExam>? = null,
    @Json(name = "icon") val icon: String? = null,
    @Json(name = "releaseDate") val releaseDate: LocalDateTime? = null,
    /** How many of the exam's questions a free user gets (choose plan sets it against questionCount). */
    @Json(name = "freeQuestionCount") val solvedCount: Int = 0,
    /** An exam sold on its own, whose full content premium adds. */
    @Json(name = "isPaid") val isPaid: Boolean = false,
    /** An exam whose questions are all free, which has no subscription card. */
    @Json(name = "isFree") val isFree: Boolean? = null
) {
    /**
     * What a release brings; message is shown in the major update dialog.
     */
    @JsonClass(generateAdapter = true)
    data class ReleaseInfo(
        @Json(name = "name") val name: String,
        @Json(name = "description") val description: String,
        @Json(name = "message") val message: String
    )
}
