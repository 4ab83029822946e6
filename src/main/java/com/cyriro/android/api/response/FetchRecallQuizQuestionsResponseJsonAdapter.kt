/*
 * Serializes FetchRecallQuizQuestionsResponse to and from JSON using Moshi's streaming reader and
 * writer. A List<Question> adapter, built from Moshi when this adapter is constructed, decodes the
 * single field "result"; fromJson and toJson share it. Reading requires the value to be an object,
 * because beginObject and endObject bracket the loop. Names outside the options list are skipped
 * along with their values.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class FetchRecallQuizQuestionsResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<FetchRecallQuizQuestionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    /**
     * The third argument names the field for Moshi; the JSON key that is actually matched is set
     * by options above.
     */
    private val resultAdapter: JsonAdapter<List<Question>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Question::class.java),
                    emptySet(), "result")

    override fun toString(): String = "GeneratedJsonAdapter(FetchRecallQuizQuestionsResponse)"

    override fun fromJson(reader: JsonReader): FetchRecallQuizQuestionsResponse {
        reader.beginObject()
        var result: List<Question>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = resultAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("result", "result", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "result" throws here, after the whole object has been consumed.
        return FetchRecallQuizQuestionsResponse(result
                ?: throw Util.missingProperty("result", "result", reader))
    }

    override fun toJson(writer: JsonWriter, value: FetchRecallQuizQuestionsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
