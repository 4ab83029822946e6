/*
 * Quiz holds the state of one quiz attempt: its scores, answers, timing and per-question UI state
 * such as crossed-out choices and finalized questions. Moshi reads and writes it as JSON through a
 * generated adapter, and it moves between Android components as a Parcelable. The editing methods
 * never change a collection in place; each builds a new list or map and assigns it to the var
 * property. writeToParcel writes the fields in a fixed order, and any reader must read them back
 * in exactly that order.
 */
package com.cyriro.android.api.common

import android.os.Parcel
import android.os.Parcelable
import com.cyriro.android.api.common.prebuiltquiz.PastPrebuiltQuiz
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import model.KeywordDefinitionSheetData
import model.Platform
import model.QuizMode
import model.ShowAnswerMode
import model.SubmitMode
import java.time.LocalDateTime
import kotlin.math.ceil

@JsonClass(generateAdapter = true)
data class Quiz(
    @Json(name = "objectId") val objectId: String?,
    @Json(name = "startedAt") var startedAt: ParseDate,
    @Json(name = "platform") var platform: Platform?,
    @Json(name = "examGuid") var examGuid: String,
    @Json(name = "mode") var mode: QuizMode,
    @Json(name = "correctCount") var correctCount: Int,
    @Json(name = "incorrectCount") var incorrectCount: Int,
    @Json(name = "durationSeconds") var durationSeconds: Long,
    @Json(name = "answers") var answers: List<Answer>,
    @Json(name = "mockExam") var mockExam: ParsePointer?,
    @Json(name = "createdAt") var createdAt: LocalDateTime = startedAt.dateTime,
    @Json(name = "prebuiltQuiz") val prebuiltQuiz: PastPrebuiltQuiz? = null,
    @Json(name = "questionSerials") val questionSerials: List<String> = emptyList(),
    @Json(name = "timeLimitMinutes") val timeLimitMinutes: Int = 0,
    @Json(name = "showAnswersMode") val showAnswersMode: ShowAnswerMode = ShowAnswerMode.AS_I_GO,
    @Json(name = "submitAnswersMode") val submitAnswersMode: SubmitMode? = SubmitMode.AUTOMATIC,
    @Json(name = "selectedQuestionIndex") val selectedQuestionIndex: Int = 0,
    @Json(name = "finalizedQuestionSerials") var finalizedQuestionSerials: List<String> = emptyList(),
    @Json(name = "crossedOutAnswerChoices") var crossedOutAnswerChoices: Map<String, Set<String>> = emptyMap(),
    @Json(name = "allowExtraTime") val allowExtraTime: Boolean = false,
    @Json(name = "isOnBreak") val isOnBreak: Boolean = false,
    @Json(name = "resumedFromBreak") val resumedFromBreak: Boolean = false,
    @Json(name = "examVersion") val examVersion: ExamVersion? = null,
    @Json(name = "levelSubjectName") val levelSubjectName: String? = null,
    @Json(name = "levelSubjectId") val levelSubjectId: String? = null,
    @Json(name = "levelUpProgress") val levelUpProgress: LevelUpProgress? = null,
    @Json(name = "isAssignmentExpired") val isAssignmentExpired: Boolean = false,
    var retryCount: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Quiz> = KeywordDefinitionSheetData(0)
    }

    // This uses ordinals, so it depends on QuizMode's declaration order and changes if the enum is
    // reordered. It is computed once when the object is built and is not a constructor property,
    // so equals, hashCode and copy ignore it. For example, a 120-minute limit gives ceil(120 / 50)
    // * 5 = 3 * 5 = 15, and a zero limit gives 0.
    val timeLimitBucket: Int = when (mode.ordinal) {
        5 -> 1
        7 -> {
            // a tenth of the time limit, rounded up to a multiple of 5
            (ceil(timeLimitMinutes / 10.0 / 5.0) * 5.0).toInt()
        }
        else -> 0
    }

    /**
     * Returns `true` if the quiz is timed, and has passed its time limit.
     */
    fun isTimeLimitExceeded(): Boolean {
        // The time-limit check applies only while objectId is null, and only to TIMED quizzes or
        // to mock exams without extra time. Reaching the limit exactly counts as exceeded: 30
        // minutes gives 1800 seconds, so a durationSeconds of 1800 returns true.
        return ((mode == QuizMode.TIMED) || (mode == QuizMode.MOCK_EXAM && !allowExtraTime)) &&
                objectId == null && durationSeconds >= timeLimitMinutes * 60
    }

    /**
     * Returns a copy of this [Quiz] with an empty object id in place of a missing one and
     * question serials taken from its answers.
     */
    fun copyAsNewAttempt() = copy(
        objectId = objectId ?: "",
        questionSerials = answers.map { answer -> answer.questionSerial }
    )

    fun setChoiceCrossedOut(questionSerial: String, choiceId: String, crossedOut: Boolean) {
        // Nothing changes once the quiz has an objectId or the question has been finalized.
        if (objectId != null || questionSerial in finalizedQuestionSerials) {
            return
        }
        val updatedMap = crossedOutAnswerChoices.toMutableMap()
        val current = updatedMap[questionSerial] ?: emptySet()
        when {
            // Clearing the last crossed-out choice leaves an empty set under the key rather than
            // removing the key.
            !crossedOut && choiceId in current -> updatedMap[questionSerial] = current - choiceId
            crossedOut && choiceId !in current -> updatedMap[questionSerial] = current + choiceId
        }
        // A new map is always assigned, so a caller still holding the previous map does not see
        // the update.
        crossedOutAnswerChoices = updatedMap.toMap()
    }

    override fun describeContents() = 0

    fun finalizeQuestion(questionSerial: String) {
        // The list keeps insertion order and never holds duplicates, and this method does not
        // check objectId.
        finalizedQuestionSerials = if (questionSerial !in finalizedQuestionSerials) {
            finalizedQuestionSerials + questionSerial
        } else {
            finalizedQuestionSerials
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(objectId)
        writeParcelable(startedAt, flags)
        // Each nullable object is preceded by a 0 or 1 flag that tells the reader whether to read
        // it. Platform and the mode enums are written by name, not by ordinal.
        if (platform == null) writeInt(0) else {
            writeInt(1)
            writeString(platform!!.name)
        }
        writeString(examGuid)
        writeString(mode.name)
        writeInt(correctCount)
        writeInt(incorrectCount)
        writeLong(durationSeconds)
        // The answer count comes first, so the reader knows how many Answer records follow.
        writeInt(answers.size)
        for (answer in answers) answer.writeToParcel(dest, flags)
        if (mockExam == null) writeInt(0) else {
            writeInt(1)
            mockExam!!.writeToParcel(this, flags)
        }
        writeSerializable(createdAt)
        if (prebuiltQuiz == null) writeInt(0) else {
            writeInt(1)
            prebuiltQuiz.writeToParcel(this, flags)
        }
        writeStringList(questionSerials)
        writeInt(timeLimitMinutes)
        writeString(showAnswersMode.name)
        if (submitAnswersMode == null) writeInt(0) else {
            writeInt(1)
            writeString(submitAnswersMode.name)
        }
        writeInt(selectedQuestionIndex)
        writeStringList(finalizedQuestionSerials)
        // The map is written as its entry count, then for each entry the key, the set size and
        // each choice.
        writeInt(crossedOutAnswerChoices.size)
        crossedOutAnswerChoices.forEach {
            writeString(it.key)
            writeInt(it.value.size)
            it.value.forEach { choice -> writeString(choice) }
        }
        // Booleans are written as the ints 1 and 0.
        writeInt(if (allowExtraTime) 1 else 0)
        writeInt(if (isOnBreak) 1 else 0)
        writeInt(if (resumedFromBreak) 1 else 0)
        if (examVersion == null) writeInt(0) else {
            writeInt(1)
            examVersion.writeToParcel(this, flags)
        }
        writeString(levelSubjectName)
        writeString(levelSubjectId)
        if (levelUpProgress == null) writeInt(0) else {
            writeInt(1)
            levelUpProgress.writeToParcel(this, flags)
        }
        writeInt(if (isAssignmentExpired) 1 else 0)
        // retryCount is written last, so it must also be read last.
        writeInt(retryCount)
    }
}
