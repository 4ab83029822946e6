/*
 * Converts LoginWithPasswordRequest to and from a JSON object with the keys "username" and
 * "password", mapping the JSON "username" key onto the Kotlin email property. Reading and writing
 * both use one String adapter obtained from Moshi at construction.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginWithPasswordRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginWithPasswordRequest>() {
    /**
     * Index order matters: selectName returns 0 for "username" and 1 for "password", matching the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "email")

    /**
     * Keys may arrive in any order, a repeated key keeps its last value, and unknown keys are
     * skipped along with their values.
     */
    override fun fromJson(reader: JsonReader): LoginWithPasswordRequest {
        var username: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for either key throws at once, before the missing-property check
                    // is reached.
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "username", reader)
                }
                1 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Either key still absent after the whole object is read throws, naming the email property
        // together with its "username" JSON key.
        return LoginWithPasswordRequest(
            email = username ?: throw Util.missingProperty("email", "username", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoginWithPasswordRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoginWithPasswordRequest)"
}
