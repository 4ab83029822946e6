/*
 * Maps UpdateCurrentExamResponse to and from a JSON object holding one "result" field of
 * UserExamMetadata. The field's adapter comes from Moshi once, at construction, and serves both
 * fromJson and toJson. The options table lets selectName match the field name against a prepared
 * list.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.UserExamMetadata
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateCurrentExamResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateCurrentExamResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val metadataAdapter: JsonAdapter<UserExamMetadata> =
        moshi.adapter(UserExamMetadata::class.java, emptySet(), "result")

    override fun fromJson(reader: JsonReader): UpdateCurrentExamResponse? {
        var metadata: UserExamMetadata? = null
        // beginObject makes any reply that is not an object, such as an array, fail before any
        // field is read.
        reader.beginObject()
        while (reader.hasNext()) {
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
        // If "result" appears twice, the later value wins; if it never appears, missingProperty is
        // thrown.
        return UpdateCurrentExamResponse(
            result = metadata ?: throw Util.missingProperty("result", "result", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateCurrentExamResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        metadataAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UpdateCurrentExamResponse)"
}
