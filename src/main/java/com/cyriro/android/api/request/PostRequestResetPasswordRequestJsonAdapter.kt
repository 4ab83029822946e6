/*
 * Converts PostRequestResetPasswordRequest to and from a one-key JSON object. It reads "email"
 * through a String adapter from Moshi and rejects a null or missing value.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostRequestResetPasswordRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostRequestResetPasswordRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "email")

    /**
     * Only "email" is recognised; any other key is skipped with its value, and if "email" appears
     * twice the last value wins.
     */
    override fun fromJson(reader: JsonReader): PostRequestResetPasswordRequest {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here, naming both the property and the key.
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached after the closing brace, so an object lacking "email" fails only after it has
        // been fully consumed.
        return PostRequestResetPasswordRequest(
            email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    /**
     * Writing emits only the email key.
     */
    override fun toJson(writer: JsonWriter, value_: PostRequestResetPasswordRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PostRequestResetPasswordRequest)"
}
