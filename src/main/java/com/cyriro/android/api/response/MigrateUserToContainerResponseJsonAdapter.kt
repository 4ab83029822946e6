/*
 * Converts MigrateUserToContainerResponse to and from JSON with Moshi. Reading scans the object
 * and passes the "result" value to an adapter that is resolved for MigratedUserData at
 * construction. Unknown keys are skipped. The read fails if "result" is null or absent.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.MigratedUserData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [MigrateUserToContainerResponse] with Moshi.
 */
class MigrateUserToContainerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MigrateUserToContainerResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    /**
     * Resolved once and reused; how the nested object is parsed depends entirely on this adapter.
     */
    private val resultAdapter: JsonAdapter<MigratedUserData> = moshi.adapter(MigratedUserData::class.java, emptySet(), "result")

    override fun fromJson(reader: JsonReader): MigrateUserToContainerResponse {
        reader.beginObject()

        var result: MigratedUserData? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws at once. If the key repeats, the last value wins.
                0 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }

        reader.endObject()

        // Reached with null only when "result" never appeared, so a missing-property error is
        // raised.
        return MigrateUserToContainerResponse(
                result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MigrateUserToContainerResponse?) {
        // Writing null is refused; callers must wrap this adapter with nullSafe() instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MigrateUserToContainerResponse)"
}
