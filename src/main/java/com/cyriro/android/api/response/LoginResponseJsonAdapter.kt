/*
 * Converts LoginResponse to and from JSON with Moshi. fromJson reads keys in any order into
 * nullable locals, skips unknown keys, and builds the response only after the object closes. At
 * that point each required field is checked, so one missing key fails the whole read. toJson
 * writes all seven keys in a fixed order through the same adapters. Adapters are looked up once,
 * in the constructor, so the Moshi instance must be able to supply a LocalDateTime adapter before
 * this class can be built.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

/**
 * A `JsonAdapter` for [LoginResponse] with Moshi.
 */
class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {
    /**
     * selectName returns the position in this list, so the indices 0 to 6 in fromJson depend on
     * this order. For example, "email" is 3. Reordering the names without renumbering the branches
     * would put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("objectId", "sessionToken", "username",
            "email", "firstName", "lastName", "createdAt")

    /**
     * One adapter serves all four required string fields; the "userId" name only labels errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    /**
     * Used for firstName and lastName, where a JSON null is kept as null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "firstName")

    private val dateTimeAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(LocalDateTime::class.java, emptySet(), "createdAt")

    override fun fromJson(reader: JsonReader): LoginResponse {
        reader.beginObject()

        var userId: String? = null
        var sessionToken: String? = null
        var username: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var createdAt: LocalDateTime? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The JSON key "objectId" fills userId, so errors name both: the property first,
                // then the key.
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "objectId", reader)
                1 -> sessionToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionToken", "sessionToken", reader)
                2 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
                3 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                // No null check here: a null or absent name stays null, and a repeated key simply
                // overwrites the earlier value.
                4 -> firstName = nullableStringAdapter.fromJson(reader)
                5 -> lastName = nullableStringAdapter.fromJson(reader)
                // Parsing the date text is left entirely to whatever LocalDateTime adapter Moshi
                // resolved.
                6 -> createdAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }

        reader.endObject()

        // Required fields are checked in declaration order, so the first missing one, starting
        // with userId, is the one reported.
        return LoginResponse(
                userId = userId ?: throw Util.missingProperty("userId", "objectId", reader),
                sessionToken = sessionToken ?: throw Util.missingProperty("sessionToken", "sessionToken", reader),
                username = username ?: throw Util.missingProperty("username", "username", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                firstName = firstName,
                lastName = lastName,
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LoginResponse?) {
        // A null value cannot be written here; callers must go through nullSafe() to write
        // nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("objectId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("sessionToken")
        stringAdapter.toJson(writer, value.sessionToken)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        // A null name is handed to the nullable adapter, which writes it as a JSON null.
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("createdAt")
        dateTimeAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoginResponse)"
}
