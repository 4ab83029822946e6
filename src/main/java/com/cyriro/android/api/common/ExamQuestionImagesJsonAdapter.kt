/*
 * Converts between an ExamQuestionImages value and a JSON object with the keys "Question" and
 * "Explanation", using one String adapter for both fields. Reading accepts the keys in any order
 * and skips keys it does not know. A field stays null when its key is absent or holds JSON null.
 * Writing names both keys in that fixed order.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExamQuestionImagesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExamQuestionImages>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Question",
            "Explanation")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "question")

    override fun fromJson(reader: JsonReader): ExamQuestionImages {
        var question: String? = null
        var explanation: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> question = stringAdapter.fromJson(reader)
                1 -> explanation = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExamQuestionImages(question, explanation)
    }

    /**
     * Either field may be null; the writer then drops that key together with its null value unless
     * it is set to serialize nulls.
     */
    override fun toJson(writer: JsonWriter, value: ExamQuestionImages?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Question")
        stringAdapter.toJson(writer, value.question)
        writer.name("Explanation")
        stringAdapter.toJson(writer, value.explanation)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExamQuestionImages)"
}
