/*
 * Converts between JSON objects and Attempt values field by field, reading each key into a
 * nullable local and building the Attempt only once the whole object has been consumed. The three
 * int fields share one delegate adapter, and attemptedAt goes through a ParseDate adapter from the
 * same Moshi instance, so date format rules live there.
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
class AttemptJsonAdapter(moshi: Moshi) : JsonAdapter<Attempt>() {
  /**
   * Key order here fixes the indexes 0 to 3 matched in fromJson, so reordering the names means
   * renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("incorrectCount", "correctCount", "attemptedAt", "durationSeconds")

  private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, setOf(), "incorrectCount")
  private val dateAdapter = moshi.adapter<ParseDate>(ParseDate::class.java, setOf(), "attemptedAt")

  override fun toString(): String = "GeneratedJsonAdapter(Attempt)"

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Attempt {
    // Null means the key has not been seen yet; this is how absent keys are told apart once the
    // loop ends.
    var incorrectCount: Int? = null
    var correctCount: Int? = null
    var attemptedAt: ParseDate? = null
    var durationSeconds: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails at once rather than being treated as
        // absent.
        0 -> incorrectCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("incorrectCount", "incorrectCount",
            reader)
        1 -> correctCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("correctCount", "correctCount", reader)
        2 -> attemptedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attemptedAt", "attemptedAt",
            reader)
        3 -> durationSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationSeconds", "durationSeconds",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values are skipped, so extra fields in the payload do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required key never seen, such as an object lacking durationSeconds, throws here after
    // endObject.
    return Attempt(incorrectCount ?: throw Util.missingProperty("incorrectCount", "incorrectCount", reader),
        correctCount ?: throw Util.missingProperty("correctCount", "correctCount", reader),
        attemptedAt ?: throw Util.missingProperty("attemptedAt", "attemptedAt", reader),
        durationSeconds ?: throw Util.missingProperty("durationSeconds", "durationSeconds", reader))
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: Attempt?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("incorrectCount")
    intAdapter.toJson(writer, value.incorrectCount)
    writer.name("correctCount")
    intAdapter.toJson(writer, value.correctCount)
    writer.name("attemptedAt")
    dateAdapter.toJson(writer, value.attemptedAt)
    writer.name("durationSeconds")
    intAdapter.toJson(writer, value.durationSeconds)
    writer.endObject()
  }
}
