package com.cyriro.android.api.response

import android.support.v4.media.session.b_2
import com.cyriro.android.api.common.Question
import com.squareup.moshi.JsonAdapter
import app.dispatch5.s_2
import kb.JsonReader
import kb.JsonWriter
import kb.Moshi
import mb.Util

class ExamQuestionsJsonAdapter(moshi: Moshi) : JsonAdapter<ExamQuestions>() {
  private val options: s_2 = s_2.L0("result")

  private val listAdapter: JsonAdapter<List<Question>> =
      moshi.adapter(b_2.A(List::class.java, Question::class.java), emptySet(), "allQuestions")

  override fun toString() = "GeneratedJsonAdapter(ExamQuestions)"

  override fun fromJson(reader: JsonReader): ExamQuestions {
    var allQuestions: List<Question>? = null

    reader.d()
    while (reader.k()) {
      when (reader.G(options)) {
        // Only the raw list is read. The id maps in ExamQuestions are rebuilt from it on
        // construction.
        0 -> allQuestions = listAdapter.fromJson(reader) ?: throw Util.l("allQuestions", "result",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.I()
          reader.P()
        }
      }
    }
    reader.g()

    return ExamQuestions(
        allQuestions = allQuestions ?: throw Util.f("allQuestions", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExamQuestions?) {
    // A null value throws here. Wrap with nullSafe() to allow null.
    val value_ = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.d()
    writer.j("result")
    // Only "result" is written. The derived maps are never serialized.
    listAdapter.toJson(writer, value_.allQuestions)
    writer.f()
  }
}
