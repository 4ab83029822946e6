/*
 * Maps FetchQotdResponse to a JSON object with one field, "result", holding an array of Question.
 * The list adapter comes from Moshi through a List<Question> parameterized type, so whatever
 * adapter Moshi holds for Question reads each element. fromJson skips unrecognized names and
 * throws when "result" is null or missing. toJson writes only that field.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class FetchQotdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FetchQotdResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val resultAdapter: JsonAdapter<List<Question>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Question::class.java),
                    emptySet(), "result")

    override fun toString(): String = "GeneratedJsonAdapter(FetchQotdResponse)"

    override fun fromJson(reader: JsonReader): FetchQotdResponse {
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
        // An empty array is accepted and gives an empty list; only a missing field throws here.
        return FetchQotdResponse(result
                ?: throw Util.missingProperty("result", "result", reader))
    }

    override fun toJson(writer: JsonWriter, value: FetchQotdResponse?) {
        // A null value fails at once instead of being written as JSON null, so a caller that needs
        // null output must wrap this adapter with nullSafe.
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
