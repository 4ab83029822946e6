/*
 * Converts FetchPrebuiltQuizQuestionsResponse to and from a JSON object that holds one nested
 * object under "result". The nested value goes to an adapter for PrebuiltQuizQuestionsResponse
 * that Moshi supplies when this adapter is built, so the nested fields are parsed there and not
 * here. fromJson ignores other names and fails if "result" is null or never seen. toJson rejects a
 * null value and otherwise writes only that field.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class FetchPrebuiltQuizQuestionsResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<FetchPrebuiltQuizQuestionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val resultAdapter: JsonAdapter<PrebuiltQuizQuestionsResponse> =
            moshi.adapter(PrebuiltQuizQuestionsResponse::class.java, emptySet(), "result")

    override fun toString(): String = "GeneratedJsonAdapter(FetchPrebuiltQuizQuestionsResponse)"

    override fun fromJson(reader: JsonReader): FetchPrebuiltQuizQuestionsResponse {
        reader.beginObject()
        var result: PrebuiltQuizQuestionsResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "result" appears more than once, each occurrence is parsed in full and the
                // last one wins.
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
        return FetchPrebuiltQuizQuestionsResponse(result
                ?: throw Util.missingProperty("result", "result", reader))
    }

    override fun toJson(writer: JsonWriter, value: FetchPrebuiltQuizQuestionsResponse?) {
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
