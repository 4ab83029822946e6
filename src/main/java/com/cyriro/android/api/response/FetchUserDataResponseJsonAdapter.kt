/*
 * Reads and writes FetchUserDataResponse as a JSON object with one key, "result", whose value goes
 * through a UserData adapter obtained from Moshi at construction. fromJson walks every name in the
 * object, keeps the "result" value and skips the rest. Only after endObject does it check that the
 * key was present.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.UserData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FetchUserDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchUserDataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val resultAdapter: JsonAdapter<UserData> =
        moshi.adapter<UserData>(UserData::class.java, emptySet(), "result")

    override fun toString(): String = "GeneratedJsonAdapter(FetchUserDataResponse)"

    override fun fromJson(reader: JsonReader): FetchUserDataResponse {
        var result: UserData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result = resultAdapter.fromJson(reader)
                    // A JSON null here fails at once, before the object is finished, while an
                    // absent key fails only when the response is built below.
                    if (result == null) {
                        throw Util.unexpectedNull("result", "result", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FetchUserDataResponse(
            result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    /**
     * Writes exactly one key; a null value is rejected instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: FetchUserDataResponse?) {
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
