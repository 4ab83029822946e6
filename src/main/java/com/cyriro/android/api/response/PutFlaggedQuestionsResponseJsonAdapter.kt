/*
 * Reads and writes PutFlaggedQuestionsResponse as a JSON object with one required key,
 * flaggedQuestions, and hands the list itself to a child string-list adapter. fromJson skips
 * unknown keys and checks for absence only after the whole object has been consumed.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PutFlaggedQuestionsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PutFlaggedQuestionsResponse>() {
  /**
   * Index 0 must stay aligned with the single when branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("flaggedQuestions")

  private val flaggedQuestionsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "flaggedQuestions")

  override fun fromJson(reader: JsonReader): PutFlaggedQuestionsResponse {
    var flaggedQuestions: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null value fails at once with unexpectedNull; if the key repeats, the last value
        // wins.
        0 -> flaggedQuestions = flaggedQuestionsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("flaggedQuestions", "flaggedQuestions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key throws missingProperty, and because the field has no default there is no
    // defaults-constructor path.
    return PutFlaggedQuestionsResponse(
        flaggedQuestions = flaggedQuestions ?: throw Util.missingProperty("flaggedQuestions",
            "flaggedQuestions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PutFlaggedQuestionsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("flaggedQuestions")
    flaggedQuestionsAdapter.toJson(writer, value.flaggedQuestions)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PutFlaggedQuestionsResponse)"
}
