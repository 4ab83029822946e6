/*
 * Turns a JSON object into FetchQuizQuestionsResponse and back, with "result" as its only
 * recognized field. Parsing walks every name in the object and decodes "result" through a
 * List<Question> adapter that the constructor fetches from Moshi. Any other name is discarded
 * together with its value. The response is built after endObject: a JSON null for "result" throws
 * at once, and an absent field throws afterwards.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class FetchQuizQuestionsResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<FetchQuizQuestionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val resultAdapter: JsonAdapter<List<Question>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Question::class.java),
                    emptySet(), "result")

    override fun toString(): String = "GeneratedJsonAdapter(FetchQuizQuestionsResponse)"

    override fun fromJson(reader: JsonReader): FetchQuizQuestionsResponse {
        reader.beginObject()
        var result: List<Question>? = null
        // Example: for {"extra":1,"result":[]}, the -1 branch skips "extra" and its value, then
        // "result" is read as an empty list.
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
        return FetchQuizQuestionsResponse(result
                ?: throw Util.missingProperty("result", "result", reader))
    }

    override fun toJson(writer: JsonWriter, value: FetchQuizQuestionsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // The output always has exactly one field, so unknown names from the input are not written
        // back.
        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
