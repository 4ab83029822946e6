/*
 * Converts FetchMockExamQuestionsResponse to and from a JSON object whose only known field,
 * "result", holds a list of Question. The constructor fetches a list adapter from Moshi, and both
 * fromJson and toJson share it. fromJson walks the object's names, hands the "result" value to
 * that list adapter, skips every other name, and builds the response only after the object closes.
 * toJson writes that single field back. A null or absent "result" throws instead of producing a
 * partial object.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class FetchMockExamQuestionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FetchMockExamQuestionsResponse>() {
    /**
     * selectName below returns the index of a name in this list, so 0 means "result"; any name not
     * listed comes back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val resultAdapter: JsonAdapter<List<Question>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Question::class.java),
                    emptySet(), "result")

    override fun toString(): String = "GeneratedJsonAdapter(FetchMockExamQuestionsResponse)"

    override fun fromJson(reader: JsonReader): FetchMockExamQuestionsResponse {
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
        return FetchMockExamQuestionsResponse(result
                ?: throw Util.missingProperty("result", "result", reader))
    }

    override fun toJson(writer: JsonWriter, value: FetchMockExamQuestionsResponse?) {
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
