/*
 * Converts ExamQuestions to and from JSON, mapping the "result" array onto allQuestions. fromJson
 * reads the list, then calls the ExamQuestions constructor, which builds the derived question
 * maps. toJson writes only the raw list.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Types
import com.cyriro.android.api.common.Question
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExamQuestionsJsonAdapter(moshi: Moshi) : JsonAdapter<ExamQuestions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  /**
   * The List<Question> type makes Moshi resolve an element adapter for Question and apply it to
   * each array entry.
   */
  private val listAdapter: JsonAdapter<List<Question>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Question::class.java), emptySet(), "allQuestions")

  override fun toString() = "GeneratedJsonAdapter(ExamQuestions)"

  override fun fromJson(reader: JsonReader): ExamQuestions {
    var allQuestions: List<Question>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null array fails at once; a repeated "result" key keeps the last list read.
        0 -> allQuestions = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allQuestions", "result",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Constructing ExamQuestions here also builds its locked, unlocked and flagged maps, so
    // parsing cost grows with the list size.
    return ExamQuestions(
        allQuestions = allQuestions ?: throw Util.missingProperty("allQuestions", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExamQuestions?) {
    // Only allQuestions is written; the derived maps are not serialized and are rebuilt on the
    // next read.
    val value_ = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("result")
    listAdapter.toJson(writer, value_.allQuestions)
    writer.endObject()
  }
}
