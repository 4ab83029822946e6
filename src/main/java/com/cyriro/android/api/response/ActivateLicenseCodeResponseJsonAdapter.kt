package com.cyriro.android.api.response

import android.support.v4.media.session.b_2
import com.squareup.moshi.JsonAdapter
import app.dispatch5.s_2
import kb.JsonReader
import kb.JsonWriter
import kb.Moshi
import mb.Util

class ActivateLicenseCodeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivateLicenseCodeResponse>() {
  private val options: s_2 = s_2.L0("result")

  /**
   * An empty list is accepted. Only a missing or null "result" throws.
   */
  private val resultsAdapter: JsonAdapter<List<ActivateLicenseCodeResponseData>> =
      moshi.adapter(b_2.A(List::class.java, ActivateLicenseCodeResponseData::class.java), emptySet(),
          "results")

  override fun toString() = "GeneratedJsonAdapter(ActivateLicenseCodeResponse)"

  override fun fromJson(reader: JsonReader): ActivateLicenseCodeResponse {
    var results: List<ActivateLicenseCodeResponseData>? = null

    reader.d()
    while (reader.k()) {
      when (reader.G(options)) {
        // The Util calls take the Kotlin name first, then the JSON key "result".
        0 -> results = resultsAdapter.fromJson(reader) ?: throw Util.l("results", "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.I()
          reader.P()
        }
      }
    }
    reader.g()

    return ActivateLicenseCodeResponse(
        results = results ?: throw Util.f("results", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActivateLicenseCodeResponse?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    // Written under "result" rather than the property name, so output reads back through fromJson.
    writer.j("result")
    resultsAdapter.toJson(writer, value_.results)
    writer.f()
  }
}
