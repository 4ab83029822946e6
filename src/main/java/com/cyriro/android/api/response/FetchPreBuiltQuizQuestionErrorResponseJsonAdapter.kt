/*
 * Reads and writes FetchPreBuiltQuizQuestionErrorResponse as a JSON object with "code" and "error"
 * fields. fromJson stores each field in a nullable local as its name appears, so the fields may
 * come in any order. It skips unknown names and checks for missing fields only after endObject, so
 * "code" is reported before "error" when both are absent. toJson always writes "code" first and
 * then "error".
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class FetchPreBuiltQuizQuestionErrorResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<FetchPreBuiltQuizQuestionErrorResponse>() {
    /**
     * The order matters here: selectName returns 0 for "code" and 1 for "error", which matches the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "error")

    /**
     * Looked up once in the constructor for the primitive int type, with no qualifier annotations.
     */
    private val codeAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")

    private val errorAdapter: JsonAdapter<PrebuiltQuizQuestionError> =
            moshi.adapter(PrebuiltQuizQuestionError::class.java, emptySet(), "error")

    override fun toString(): String =
            "GeneratedJsonAdapter(FetchPreBuiltQuizQuestionErrorResponse)"

    override fun fromJson(reader: JsonReader): FetchPreBuiltQuizQuestionErrorResponse {
        reader.beginObject()
        var code: Int? = null
        var error: PrebuiltQuizQuestionError? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = codeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> error = errorAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("error", "error", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing field throws here. If a name appears twice, the last value read is kept,
        // because every later match overwrites the local.
        return FetchPreBuiltQuizQuestionErrorResponse(
                code ?: throw Util.missingProperty("code", "code", reader),
                error ?: throw Util.missingProperty("error", "error", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FetchPreBuiltQuizQuestionErrorResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("error")
        errorAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
