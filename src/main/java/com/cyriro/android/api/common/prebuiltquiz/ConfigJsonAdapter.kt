/*
 * Converts Config to and from JSON, reading questionCount as a required int and subjectIds as an
 * optional list of strings through an adapter for the parameterized List<String> type. Parsing
 * collects keys into nullable locals and builds the Config after the object closes, skipping
 * unknown keys.
 */
package com.cyriro.android.api.common.prebuiltquiz

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

@Suppress("unused")
class ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Config>() {
  private val options: JsonReader.Options = JsonReader.Options.of("questionCount", "subjectIds")

  private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, setOf(), "questionCount")
  /**
   * The parameterized type keeps the String element type, so list entries are read as strings.
   */
  private val listAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), setOf(),
      "subjectIds")

  override fun toString(): String = "GeneratedJsonAdapter(Config)"

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Config {
    var questionCount: Int? = null
    var subjectIds: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> questionCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionCount", "questionCount",
            reader)
        // No null check here: an explicit null and a missing key both leave subjectIds null.
        1 -> subjectIds = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only questionCount is checked; a body of {} throws for it, while subjectIds passes through
    // as null.
    return Config(questionCount ?: throw Util.missingProperty("questionCount", "questionCount", reader), subjectIds)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: Config?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("questionCount")
    intAdapter.toJson(writer, value.questionCount)
    writer.name("subjectIds")
    listAdapter.toJson(writer, value.subjectIds)
    writer.endObject()
  }
}
