/*
 * Converts LoginWithCodeResponse to and from a JSON object whose one key, "result", carries the
 * login details. The nested LoginWithCodeResult is handled by an adapter fetched from Moshi by its
 * class, so its field mapping lives in that adapter, not here. fromJson reads keys until the
 * object ends, keeping "result" and discarding others, then requires that it was seen; toJson
 * writes that key alone.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginWithCodeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginWithCodeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val resultAdapter: JsonAdapter<LoginWithCodeResponse.LoginWithCodeResult> =
        moshi.adapter<LoginWithCodeResponse.LoginWithCodeResult>(LoginWithCodeResponse.LoginWithCodeResult::class.java,
            emptySet(), "result")

    override fun toString(): String = "GeneratedJsonAdapter(LoginWithCodeResponse)"

    override fun fromJson(reader: JsonReader): LoginWithCodeResponse {
        var result: LoginWithCodeResponse.LoginWithCodeResult? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If "result" appears twice, the last value read wins.
                    result = resultAdapter.fromJson(reader)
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
        return LoginWithCodeResponse(
            result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LoginWithCodeResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Only "result" is emitted, so keys skipped while reading are not reproduced when writing.
        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
