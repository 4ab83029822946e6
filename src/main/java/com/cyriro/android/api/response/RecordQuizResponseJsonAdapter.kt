/*
 * Reads and writes the outer RecordQuizResponse object, whose only key, result, is handed to the
 * RecordQuizResult adapter that Moshi resolves. Keys other than result are skipped, and result
 * must be present and non-null.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecordQuizResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecordQuizResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  /**
   * Resolved once per adapter instance; the nested object's own rules, such as the feedback
   * default, are applied inside that adapter.
   */
  private val resultAdapter: JsonAdapter<RecordQuizResponse.RecordQuizResult> =
      moshi.adapter(RecordQuizResponse.RecordQuizResult::class.java, emptySet(), "result")

  override fun fromJson(reader: JsonReader): RecordQuizResponse {
    var result: RecordQuizResponse.RecordQuizResult? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null result fails here with unexpectedNull, while an absent one fails after the loop
        // with missingProperty.
        0 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There is no defaulted field here, so the plain constructor is always used.
    return RecordQuizResponse(
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RecordQuizResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value.result)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RecordQuizResponse)"
}
