/*
 * Converts PastPrebuiltQuiz to and from JSON, with objectId and name as required strings and
 * dueDate as an optional ParseDate. Keys are read in any order into nullable locals, unknown keys
 * are skipped, and the object is built after endObject so that missing required keys can be
 * reported.
 */
package com.cyriro.android.api.common.prebuiltquiz

import com.cyriro.android.api.common.ParseDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

@Suppress("unused")
class PastPrebuiltQuizJsonAdapter(moshi: Moshi) : JsonAdapter<PastPrebuiltQuiz>() {
  private val options: JsonReader.Options = JsonReader.Options.of("objectId", "name", "dueDate")

  /**
   * One string adapter serves both objectId and name.
   */
  private val stringAdapter = moshi.adapter<String>(String::class.java, setOf(), "objectId")
  private val dateAdapter = moshi.adapter<ParseDate?>(ParseDate::class.java, setOf(), "dueDate")

  override fun toString(): String = "GeneratedJsonAdapter(PastPrebuiltQuiz)"

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): PastPrebuiltQuiz {
    var objectId: String? = null
    var name: String? = null
    var dueDate: ParseDate? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> objectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("objectId", "objectId", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        // dueDate has no null check, so an explicit null or an absent key both give a quiz with no
        // due date.
        2 -> dueDate = dateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // objectId and name must each appear with a non-null value, or parsing throws.
    return PastPrebuiltQuiz(objectId ?: throw Util.missingProperty("objectId", "objectId", reader),
        name ?: throw Util.missingProperty("name", "name", reader), dueDate)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: PastPrebuiltQuiz?) {
    if (value == null) {
      // Null values are rejected rather than written; callers that need nulls wrap this adapter
      // with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("objectId")
    stringAdapter.toJson(writer, value.objectId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("dueDate")
    dateAdapter.toJson(writer, value.dueDate)
    writer.endObject()
  }
}
