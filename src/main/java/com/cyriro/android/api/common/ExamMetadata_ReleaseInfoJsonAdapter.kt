/*
 * Reads and writes ExamMetadata.ReleaseInfo as a JSON object with three required string keys:
 * name, description and message. fromJson walks the object key by key and fills one nullable local
 * per field. Only after endObject does it check that all three were seen, and then it builds the
 * value. toJson writes the keys in a fixed order through one shared string adapter.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExamMetadata_ReleaseInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExamMetadata.ReleaseInfo>() {
  /**
   * The order here sets the indices that selectName returns, so cases 0, 1 and 2 in fromJson must
   * follow it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "name", "description", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The capacity of 46 is the exact length: 21 for the prefix, 24 for the type name and 1 for the
   * closing bracket.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ExamMetadata.ReleaseInfo").append(')') }

  override fun fromJson(reader: JsonReader): ExamMetadata.ReleaseInfo {
    var name: String? = null
    var description: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order, and a repeated key overwrites the earlier value, so
      // {"name":"a","name":"b"} yields name b.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)

        2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExamMetadata.ReleaseInfo(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExamMetadata.ReleaseInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
