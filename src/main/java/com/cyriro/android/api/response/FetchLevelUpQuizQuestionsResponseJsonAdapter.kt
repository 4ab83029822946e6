/*
 * Converts FetchLevelUpQuizQuestionsResponse to and from JSON through its single "result" array of
 * Question entries. fromJson reads the array with a list adapter, skips unknown keys, and requires
 * the array once the object is closed. toJson writes the list back under "result".
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Types
import com.cyriro.android.api.common.Question
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FetchLevelUpQuizQuestionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchLevelUpQuizQuestionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  /**
   * The List<Question> type makes Moshi resolve an element adapter for Question, applied to every
   * array entry.
   */
  private val listAdapter: JsonAdapter<List<Question>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Question::class.java), emptySet(), "result")

  override fun toString() = "GeneratedJsonAdapter(FetchLevelUpQuizQuestionsResponse)"

  override fun fromJson(reader: JsonReader): FetchLevelUpQuizQuestionsResponse {
    var result: List<Question>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails at once with a JsonDataException; a repeated key overwrites the
        // earlier list.
        0 -> result = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // An empty array passes as an empty list; only a missing "result" key throws here.
    return FetchLevelUpQuizQuestionsResponse(
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FetchLevelUpQuizQuestionsResponse?) {
    // Writing null throws instead of emitting a JSON null.
    val value_ = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("result")
    listAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
