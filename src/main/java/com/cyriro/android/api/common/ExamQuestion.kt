/*
 * Holds one question record whose properties map to spreadsheet-style JSON column names, with
 * Moshi generating its adapter. Flags such as isFree, isClassic and isArchived are Int values
 * rather than Boolean. On construction the record flattens its answer and distractor fields into
 * choices, a list of AnswerChoice values whose id tells correct answers from wrong ones. Since
 * choices is declared in the body, it plays no part in equals, hashCode or toString.
 */
package com.cyriro.android.api.common

import quizmodel.QuestionType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class ExamQuestion(
    @Json(name = "Date Added") val dateAdded: LocalDateTime,
    @Json(name = "Last Updated") val lastUpdated: LocalDateTime,
    @Json(name = "Serial") val serial: String,
    @Json(name = "Type") var type: QuestionType,
    @Json(name = "Is Special") val isFree: Int,
    @Json(name = "Classic") val isClassic: Int,
    @Json(name = "Archived") val isArchived: Int,
    @Json(name = "Knowledge Area") val knowledgeArea: String,
    @Json(name = "Sub Category") val knowledgeAreaSubcategory: String,
    @Json(name = "Question") val question: String,
    @Json(name = "Passage") val passage: String,
    @Json(name = "Answer") val answer: String,
    @Json(name = "Answer 2") val answer2: String?,
    @Json(name = "Answer 3") val answer3: String?,
    @Json(name = "Answer 4") val answer4: String?,
    @Json(name = "Answer 5") val answer5: String?,
    @Json(name = "Answer 6") val answer6: String?,
    @Json(name = "Answer 7") val answer7: String?,
    @Json(name = "Answer 8") val answer8: String?,
    @Json(name = "Answer 9") val answer9: String?,
    @Json(name = "Distractor 1") val distractor1: String,
    @Json(name = "Distractor 2") val distractor2: String?,
    @Json(name = "Distractor 3") val distractor3: String?,
    @Json(name = "Distractor 4") val distractor4: String?,
    @Json(name = "Distractor 5") val distractor5: String?,
    @Json(name = "Distractor 6") val distractor6: String?,
    @Json(name = "Distractor 7") val distractor7: String?,
    @Json(name = "Distractor 8") val distractor8: String?,
    @Json(name = "Distractor 9") val distractor9: String?,
    @Json(name = "Explanation") val explanation: String,
    @Json(name = "Reference") val reference: String,
    @Json(name = "images") val images: ExamQuestionImages?
) {
    // Pairs a choice text with the id of the field it came from; the id alone decides correctness.
    data class AnswerChoice(
        val choiceId: String,
        val answerText: String
    ) {
        /**
         * True only for ids a1 through a9; any d-prefixed id or other string yields false.
         */
        val isAnswer: Boolean = choiceId == "a1"
                || choiceId == "a2"
                || choiceId == "a3"
                || choiceId == "a4"
                || choiceId == "a5"
                || choiceId == "a6"
                || choiceId == "a7"
                || choiceId == "a8"
                || choiceId == "a9"
    }
    
    // Answers first, then distractors; empty optional ones are skipped
    val choices: List<AnswerChoice> = buildList {
        // answer and distractor1 are non-null and always added, even when empty, so choices has at
        // least two entries. Example: answer "X", answer2 "", answer3 "Y", distractor1 "Z", the
        // rest null gives a1, a3, d1, with isAnswer true for a1 and a3; ids are not renumbered, so
        // gaps remain.
        add(AnswerChoice("a1", answer))
        // isNullOrEmpty skips both null and empty text, but a string of only spaces still becomes
        // a choice.
        if(!answer2.isNullOrEmpty()) add(AnswerChoice("a2", answer2))
        if(!answer3.isNullOrEmpty()) add(AnswerChoice("a3", answer3))
        if(!answer4.isNullOrEmpty()) add(AnswerChoice("a4", answer4))
        if(!answer5.isNullOrEmpty()) add(AnswerChoice("a5", answer5))
        if(!answer6.isNullOrEmpty()) add(AnswerChoice("a6", answer6))
        if(!answer7.isNullOrEmpty()) add(AnswerChoice("a7", answer7))
        if(!answer8.isNullOrEmpty()) add(AnswerChoice("a8", answer8))
        if(!answer9.isNullOrEmpty()) add(AnswerChoice("a9", answer9))
        add(AnswerChoice("d1", distractor1))
        if(!distractor2.isNullOrEmpty()) add(AnswerChoice("d2", distractor2))
        if(!distractor3.isNullOrEmpty()) add(AnswerChoice("d3", distractor3))
        if(!distractor4.isNullOrEmpty()) add(AnswerChoice("d4", distractor4))
        if(!distractor5.isNullOrEmpty()) add(AnswerChoice("d5", distractor5))
        if(!distractor6.isNullOrEmpty()) add(AnswerChoice("d6", distractor6))
        if(!distractor7.isNullOrEmpty()) add(AnswerChoice("d7", distractor7))
        if(!distractor8.isNullOrEmpty()) add(AnswerChoice("d8", distractor8))
        if(!distractor9.isNullOrEmpty()) add(AnswerChoice("d9", distractor9))
    }
}
