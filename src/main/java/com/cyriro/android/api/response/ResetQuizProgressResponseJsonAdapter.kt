/*
 * Reads and writes ResetQuizProgressResponse as a JSON object with one "result" field. That field
 * goes through a UserExamMetadata adapter fetched from Moshi once, at construction. fromJson keeps
 * the last "result" it meets and discards other keys, while toJson mirrors it and needs a non-null
 * value.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.UserExamMetadata
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResetQuizProgressResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResetQuizProgressResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val metadataAdapter: JsonAdapter<UserExamMetadata> =
        moshi.adapter(UserExamMetadata::class.java, emptySet(), "result")

    override fun fromJson(reader: JsonReader): ResetQuizProgressResponse? {
        var metadata: UserExamMetadata? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 when the name matches "result" in options and -1 otherwise, so
            // {"result": {...}, "extra": 1} reads the first field and skips the second.
            when (reader.selectName(options)) {
                0 -> {
                    metadata = metadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResetQuizProgressResponse(
            result = metadata ?: throw Util.missingProperty("result", "result", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ResetQuizProgressResponse?) {
        // A null input is refused rather than written as JSON null; callers who want null must
        // wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        metadataAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResetQuizProgressResponse)"
}
