/*
 * Converts CreateUserResponse to and from JSON over three required keys, reusing one String
 * adapter for both string fields. fromJson collects each value into a nullable local as its key
 * appears, in any order, then checks all three once the object is closed. toJson always writes the
 * keys in the order objectId, sessionToken, createdAt.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class CreateUserResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateUserResponse>() {
  /**
   * Positions 0, 1 and 2 match the when branches in fromJson, so reordering these names means
   * reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("objectId", "sessionToken",
      "createdAt")

  /**
   * Shared by userId and sessionToken, since both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  /**
   * Moshi has no built-in java.time adapter, so this lookup depends on one being registered on the
   * Moshi instance passed in.
   */
  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "createdAt")

  override fun toString() = "GeneratedJsonAdapter(CreateUserResponse)"

  override fun fromJson(reader: JsonReader): CreateUserResponse {
    var userId: String? = null
    var sessionToken: String? = null
    var createdAt: LocalDateTime? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors name the property userId alongside the JSON key objectId, as they differ.
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "objectId", reader)
        1 -> sessionToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionToken",
            "sessionToken", reader)
        2 -> createdAt = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // If several keys are absent, only the first in the order userId, sessionToken, createdAt is
    // reported.
    return CreateUserResponse(
        userId = userId ?: throw Util.missingProperty("userId", "objectId", reader),
        sessionToken = sessionToken ?: throw Util.missingProperty("sessionToken", "sessionToken", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateUserResponse?) {
    // Writing null throws rather than emitting a JSON null.
    val value_ = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("objectId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("sessionToken")
    stringAdapter.toJson(writer, value_.sessionToken)
    writer.name("createdAt")
    localDateTimeAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
