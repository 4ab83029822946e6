/*
 * Converts ActivateLicenseCodeResponse to and from JSON, mapping the JSON key "result" onto the
 * Kotlin property results. fromJson reads the whole object, passes the array to a list adapter and
 * skips any other key. toJson writes the list back under "result".
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivateLicenseCodeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivateLicenseCodeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  /**
   * The parameterized List type makes Moshi resolve an element adapter for
   * ActivateLicenseCodeResponseData, so each array entry is parsed through it.
   */
  private val resultsAdapter: JsonAdapter<List<ActivateLicenseCodeResponseData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ActivateLicenseCodeResponseData::class.java), emptySet(),
          "results")

  override fun toString() = "GeneratedJsonAdapter(ActivateLicenseCodeResponse)"

  override fun fromJson(reader: JsonReader): ActivateLicenseCodeResponse {
    var results: List<ActivateLicenseCodeResponseData>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names both the property "results" and the JSON key "result", since the two
        // differ.
        0 -> results = resultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // An empty array passes and yields an empty list; only an absent "result" key throws here.
    return ActivateLicenseCodeResponse(
        results = results ?: throw Util.missingProperty("results", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActivateLicenseCodeResponse?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultsAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
