/*
 * Maps PutPasswordResponse to a one-key JSON object, sessionToken, using a String adapter from
 * Moshi. fromJson loops over the keys, keeps the last sessionToken seen and skips anything else,
 * then rejects a null or absent token. toJson writes the single key back.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PutPasswordResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PutPasswordResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sessionToken")

  private val sessionTokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "sessionToken")

  override fun fromJson(reader: JsonReader): PutPasswordResponse {
    var sessionToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The first argument names the Kotlin property and the second the JSON key; here both are
        // sessionToken.
        0 -> sessionToken = sessionTokenAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sessionToken", "sessionToken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point with no sessionToken means the key never appeared, so missingProperty is
    // thrown rather than unexpectedNull.
    return PutPasswordResponse(
        sessionToken = sessionToken ?: throw Util.missingProperty("sessionToken", "sessionToken",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PutPasswordResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessionToken")
    sessionTokenAdapter.toJson(writer, value.sessionToken)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PutPasswordResponse)"
}
