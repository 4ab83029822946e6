/*
 * Converts FetchKeywordDefinitionsResponse to and from JSON through its one "result" array of
 * KeywordDefinition entries. fromJson reads that array with a list adapter, skips any other key,
 * and checks for the array only after the object closes. toJson writes the list back under the
 * same key.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FetchKeywordDefinitionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchKeywordDefinitionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  /**
   * The parameterized List type makes Moshi resolve an element adapter for KeywordDefinition, so
   * each array entry is parsed through it.
   */
  private val listAdapter: JsonAdapter<List<KeywordDefinition>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, KeywordDefinition::class.java), emptySet(), "result")

  override fun toString() = "GeneratedJsonAdapter(FetchKeywordDefinitionsResponse)"

  override fun fromJson(reader: JsonReader): FetchKeywordDefinitionsResponse {
    var result: List<KeywordDefinition>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws a JsonDataException at once; a repeated key keeps the last array
        // read.
        0 -> result = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
            "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // An empty array is accepted and yields an empty list; only an absent key throws.
    return FetchKeywordDefinitionsResponse(
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FetchKeywordDefinitionsResponse?) {
    // Writing null throws instead of emitting a JSON null.
    val value_ = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("result")
    listAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
