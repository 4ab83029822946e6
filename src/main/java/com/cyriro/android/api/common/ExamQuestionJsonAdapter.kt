/*
 * Maps one exam question between an ExamQuestion and its JSON object form, whose keys contain
 * spaces and capitals. The options table fixes the index of every recognised key; the when
 * branches in fromJson and the constructor call rely on that order, and toJson writes the same
 * keys in the same order. Adapters for each value type are resolved once from the supplied Moshi
 * and shared by all properties of that type. Fifteen properties are required and are rejected when
 * null or absent. Answers 2 to 9, distractors 2 to 9 and images are optional.
 */
package com.cyriro.android.api.common

import quizmodel.QuestionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class ExamQuestionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExamQuestion>() {
    /**
     * Indices run from 0 ("Date Added") to 31 ("images"). Inserting or reordering a name shifts
     * every index that the when in fromJson matches on, so both must change together. Matching is
     * exact, so "answer 2" or "Answer2" counts as unknown and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Date Added",
            "Last Updated", "Serial", "Type", "Is Special", "Classic", "Archived", "Knowledge Area",
            "Sub Category", "Question", "Passage", "Answer", "Answer 2", "Answer 3", "Answer 4",
            "Answer 5", "Answer 6", "Answer 7", "Answer 8", "Answer 9", "Distractor 1", "Distractor 2",
            "Distractor 3", "Distractor 4", "Distractor 5", "Distractor 6", "Distractor 7",
            "Distractor 8", "Distractor 9", "Explanation", "Reference", "images")
    /**
     * Serves both "Date Added" and "Last Updated". Moshi has no built-in LocalDateTime adapter, so
     * the Moshi passed in must be able to supply one, or constructing this adapter fails.
     */
    private val dateAddedAdapter: JsonAdapter<LocalDateTime> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "dateAdded")
    /**
     * One instance handles every required String property, even though only one property name is
     * passed with the lookup. It returns null for JSON null, and the callers below turn that into
     * an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "serial")
    private val typeAdapter: JsonAdapter<QuestionType> = moshi.adapter(QuestionType::class.java,
            emptySet(), "type")
    /**
     * Int::class.java is the primitive int type here. This one adapter reads "Is Special" into
     * isFree and also reads "Classic" and "Archived"; a value that is not a whole number fails in
     * the reader.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "isFree")
    /**
     * Same String type as stringAdapter but declared nullable, so the optional answer and
     * distractor slots keep a JSON null as null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "answer2")
    /**
     * Uses whatever adapter the supplied Moshi provides for ExamQuestionImages. Its result is
     * stored without a null check, so "images" may be absent or null.
     */
    private val imagesAdapter: JsonAdapter<ExamQuestionImages> =
            moshi.adapter(ExamQuestionImages::class.java, emptySet(), "images")

    /**
     * Reads the object in a single pass: each recognised key stores its value in a local, and the
     * locals are checked and passed to the constructor only after endObject. A repeated key
     * overwrites the earlier value; for example, {"Serial": "Q7", "Serial": "Q8"} yields serial
     * "Q8" if the rest is valid.
     */
    override fun fromJson(reader: JsonReader): ExamQuestion {
        var dateAdded: LocalDateTime? = null
        var lastUpdated: LocalDateTime? = null
        var serial: String? = null
        var type: QuestionType? = null
        var isFree: Int? = null
        var isClassic: Int? = null
        var isArchived: Int? = null
        var knowledgeArea: String? = null
        var knowledgeAreaSubcategory: String? = null
        var question: String? = null
        var passage: String? = null
        var answer: String? = null
        var answer2: String? = null
        var answer3: String? = null
        var answer4: String? = null
        var answer5: String? = null
        var answer6: String? = null
        var answer7: String? = null
        var answer8: String? = null
        var answer9: String? = null
        var distractor1: String? = null
        var distractor2: String? = null
        var distractor3: String? = null
        var distractor4: String? = null
        var distractor5: String? = null
        var distractor6: String? = null
        var distractor7: String? = null
        var distractor8: String? = null
        var distractor9: String? = null
        var explanation: String? = null
        var reference: String? = null
        var images: ExamQuestionImages? = null
        // Throws unless the reader is positioned at the start of an object, so an array or a bare
        // null reaching this adapter directly is rejected here.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key fails as soon as its value is JSON null, and the error carries
                // the Kotlin property, the JSON key and the reader path. For example, "Date
                // Added": null stops reading at once with dateAdded and "Date Added" in the
                // message.
                0 -> dateAdded = dateAddedAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("dateAdded", "Date Added", reader)
                1 -> lastUpdated = dateAddedAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("lastUpdated", "Last Updated", reader)
                2 -> serial = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("serial", "Serial", reader)
                3 -> type = typeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "Type", reader)
                // The JSON key "Is Special" fills isFree, and toJson writes isFree back under the
                // same key, so the pairing must change on both sides together.
                4 -> isFree = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isFree", "Is Special", reader)
                5 -> isClassic = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isClassic", "Classic", reader)
                6 -> isArchived = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isArchived", "Archived", reader)
                7 -> knowledgeArea = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("knowledgeArea", "Knowledge Area", reader)
                8 -> knowledgeAreaSubcategory = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("knowledgeAreaSubcategory",
                                "Sub Category", reader)
                9 -> question = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("question", "Question", reader)
                10 -> passage = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("passage", "Passage", reader)
                11 -> answer = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("answer", "Answer", reader)
                // Answers 2 to 9 are optional: an absent key and an explicit null both leave the
                // local null. The slots are accepted independently, so "Answer 5" can be present
                // while "Answer 2" is absent.
                12 -> answer2 = nullableStringAdapter.fromJson(reader)
                13 -> answer3 = nullableStringAdapter.fromJson(reader)
                14 -> answer4 = nullableStringAdapter.fromJson(reader)
                15 -> answer5 = nullableStringAdapter.fromJson(reader)
                16 -> answer6 = nullableStringAdapter.fromJson(reader)
                17 -> answer7 = nullableStringAdapter.fromJson(reader)
                18 -> answer8 = nullableStringAdapter.fromJson(reader)
                19 -> answer9 = nullableStringAdapter.fromJson(reader)
                // Distractor 1 is required even though distractors 2 to 9 are optional, so a
                // question must carry at least one distractor to parse.
                20 -> distractor1 = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("distractor1", "Distractor 1", reader)
                21 -> distractor2 = nullableStringAdapter.fromJson(reader)
                22 -> distractor3 = nullableStringAdapter.fromJson(reader)
                23 -> distractor4 = nullableStringAdapter.fromJson(reader)
                24 -> distractor5 = nullableStringAdapter.fromJson(reader)
                25 -> distractor6 = nullableStringAdapter.fromJson(reader)
                26 -> distractor7 = nullableStringAdapter.fromJson(reader)
                27 -> distractor8 = nullableStringAdapter.fromJson(reader)
                28 -> distractor9 = nullableStringAdapter.fromJson(reader)
                29 -> explanation = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("explanation", "Explanation", reader)
                30 -> reference = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("reference", "Reference", reader)
                31 -> images = imagesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value pending, so skipValue must follow to
                    // consume it, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked in argument order, so when several are missing the error
        // names only the first in this list. For example, an object lacking both "Serial" and
        // "Reference" reports serial. A missing key is only detected here, after the whole object
        // has been consumed, unlike a null value, which fails during the loop.
        return ExamQuestion(
                dateAdded = dateAdded ?: throw Util.missingProperty("dateAdded",
                        "Date Added", reader),
                lastUpdated = lastUpdated ?: throw Util.missingProperty("lastUpdated",
                        "Last Updated", reader),
                serial = serial ?: throw Util.missingProperty("serial", "Serial", reader),
                type = type ?: throw Util.missingProperty("type", "Type", reader),
                isFree = isFree ?: throw Util.missingProperty("isFree", "Is Special", reader),
                isClassic = isClassic ?: throw Util.missingProperty("isClassic", "Classic",
                        reader),
                isArchived = isArchived ?: throw Util.missingProperty("isArchived", "Archived",
                        reader),
                knowledgeArea = knowledgeArea ?: throw Util.missingProperty("knowledgeArea",
                        "Knowledge Area", reader),
                knowledgeAreaSubcategory = knowledgeAreaSubcategory ?:
                        throw Util.missingProperty("knowledgeAreaSubcategory",
                                "Sub Category", reader),
                question = question ?: throw Util.missingProperty("question", "Question",
                        reader),
                passage = passage ?: throw Util.missingProperty("passage", "Passage", reader),
                answer = answer ?: throw Util.missingProperty("answer", "Answer", reader),
                answer2 = answer2,
                answer3 = answer3,
                answer4 = answer4,
                answer5 = answer5,
                answer6 = answer6,
                answer7 = answer7,
                answer8 = answer8,
                answer9 = answer9,
                distractor1 = distractor1 ?: throw Util.missingProperty("distractor1",
                        "Distractor 1", reader),
                distractor2 = distractor2,
                distractor3 = distractor3,
                distractor4 = distractor4,
                distractor5 = distractor5,
                distractor6 = distractor6,
                distractor7 = distractor7,
                distractor8 = distractor8,
                distractor9 = distractor9,
                explanation = explanation ?: throw Util.missingProperty("explanation",
                        "Explanation", reader),
                reference = reference ?: throw Util.missingProperty("reference", "Reference",
                        reader),
                images = images
        )
    }

    /**
     * Writes all 32 keys in the options order, calling name before each value. Null optional
     * values go to the nullable adapters, and whether their keys appear then depends on the
     * writer's null setting. A null ExamQuestion is rejected, so callers that need null must wrap
     * this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: ExamQuestion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Date Added")
        dateAddedAdapter.toJson(writer, value.dateAdded)
        writer.name("Last Updated")
        dateAddedAdapter.toJson(writer, value.lastUpdated)
        writer.name("Serial")
        stringAdapter.toJson(writer, value.serial)
        writer.name("Type")
        typeAdapter.toJson(writer, value.type)
        writer.name("Is Special")
        intAdapter.toJson(writer, value.isFree)
        writer.name("Classic")
        intAdapter.toJson(writer, value.isClassic)
        writer.name("Archived")
        intAdapter.toJson(writer, value.isArchived)
        writer.name("Knowledge Area")
        stringAdapter.toJson(writer, value.knowledgeArea)
        writer.name("Sub Category")
        stringAdapter.toJson(writer, value.knowledgeAreaSubcategory)
        writer.name("Question")
        stringAdapter.toJson(writer, value.question)
        writer.name("Passage")
        stringAdapter.toJson(writer, value.passage)
        writer.name("Answer")
        stringAdapter.toJson(writer, value.answer)
        writer.name("Answer 2")
        nullableStringAdapter.toJson(writer, value.answer2)
        writer.name("Answer 3")
        nullableStringAdapter.toJson(writer, value.answer3)
        writer.name("Answer 4")
        nullableStringAdapter.toJson(writer, value.answer4)
        writer.name("Answer 5")
        nullableStringAdapter.toJson(writer, value.answer5)
        writer.name("Answer 6")
        nullableStringAdapter.toJson(writer, value.answer6)
        writer.name("Answer 7")
        nullableStringAdapter.toJson(writer, value.answer7)
        writer.name("Answer 8")
        nullableStringAdapter.toJson(writer, value.answer8)
        writer.name("Answer 9")
        nullableStringAdapter.toJson(writer, value.answer9)
        writer.name("Distractor 1")
        stringAdapter.toJson(writer, value.distractor1)
        writer.name("Distractor 2")
        nullableStringAdapter.toJson(writer, value.distractor2)
        writer.name("Distractor 3")
        nullableStringAdapter.toJson(writer, value.distractor3)
        writer.name("Distractor 4")
        nullableStringAdapter.toJson(writer, value.distractor4)
        writer.name("Distractor 5")
        nullableStringAdapter.toJson(writer, value.distractor5)
        writer.name("Distractor 6")
        nullableStringAdapter.toJson(writer, value.distractor6)
        writer.name("Distractor 7")
        nullableStringAdapter.toJson(writer, value.distractor7)
        writer.name("Distractor 8")
        nullableStringAdapter.toJson(writer, value.distractor8)
        writer.name("Distractor 9")
        nullableStringAdapter.toJson(writer, value.distractor9)
        writer.name("Explanation")
        stringAdapter.toJson(writer, value.explanation)
        writer.name("Reference")
        stringAdapter.toJson(writer, value.reference)
        writer.name("images")
        imagesAdapter.toJson(writer, value.images)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExamQuestion)"
}
