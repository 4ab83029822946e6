/*
 * Maps PutUserDataRequest to and from a JSON object with four required string keys. fromJson fills
 * one nullable local per key in whatever order the keys arrive, then checks all four after
 * endObject. toJson always writes username, email, firstName and lastName in that order. A single
 * String adapter serves every field.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PutUserDataRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PutUserDataRequest>() {
    /**
     * These positions are the indexes selectName returns: 0 is username, 1 is email, 2 is
     * firstName and 3 is lastName.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "email",
        "firstName", "lastName")

    /**
     * Although it is requested under the name username, this adapter reads and writes all four
     * fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "username")

    override fun fromJson(reader: JsonReader): PutUserDataRequest {
        var username: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins; an explicit null throws at once and
            // names the field.
            when (reader.selectName(options)) {
                0 -> username = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("username", "username", reader)
                1 -> email = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("email", "email", reader)
                2 -> firstName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                3 -> lastName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared throw missingProperty, checked in declaration order, so the
        // first absent key is the one reported.
        return PutUserDataRequest(
                username = username ?: throw Util.missingProperty("username", "username",
                        reader), email = email ?: throw Util.missingProperty("email", "email",
                reader), firstName = firstName ?: throw Util.missingProperty("firstName",
                "firstName", reader), lastName = lastName ?: throw Util.missingProperty(
                "lastName", "lastName", reader))
    }

    /**
     * A null request throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: PutUserDataRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PutUserDataRequest)"
}
