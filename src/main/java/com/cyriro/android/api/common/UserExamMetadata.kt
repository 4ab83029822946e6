package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * What the backend keeps for one user and one exam: the scheduled exam date, flagged questions,
 * disabled subjects, referral message settings and level-up progress with its resets.
 */
@JsonClass(generateAdapter = true)
data class UserExamMetadata(
    @Json(name = "objectId") val objectId: String,
    @Json(name = "examGuid") val examGuid: String,
    @Json(name = "examDate") val examDate: ParseDate?,
    @Json(name = "resetDate") val resetDate: ParseDate?,
    @Json(name = "flaggedQuestionSerials") val flaggedQuestionSerials: List<String>?,
    @Json(name = "disabledSubjectIds") val disabledSubjectIds: List<String>?,
    @Json(name = "disabledSubjects") val disabledSubjects: List<String>?,
    @Json(name = "messageConfig") val messageConfig: MessageConfig?,
    @Json(name = "levelUpProgress") val levelUpProgress: List<LevelUpProgress>?,
    @Json(name = "levelUpResets") val levelUpResets: List<ParseDate>?
) {
    /**
     * The saved level-up progress of a subject, found by its id, else by its name. Null when the
     * subject has none.
     */
    fun findProgress(subjectId: String?, subjectName: String?): LevelUpProgress? =
        levelUpProgress?.firstOrNull { subjectId != null && it.subjectId == subjectId }
            ?: levelUpProgress?.firstOrNull { subjectName != null && it.subjectName == subjectName }
}
