package com.cyriro.android.api.response

import android.support.v4.media.session.b_2
import com.cyriro.android.api.common.Question
import com.squareup.moshi.JsonAdapter
import app.dispatch5.s_2
import kb.JsonReader
import kb.JsonWriter
import kb.Moshi
import mb.Util

class FetchLevelUpQuizQuestionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchLevelUpQuizQuestionsResponse>() {
  private val options: s_2 = s_2.L0("result")

  /**
   * As a property initializer, the list adapter is resolved once, when this adapter is created.
   */
  private val listAdapter: JsonAdapter<List<Question>> =
      moshi.adapter(b_2.A(List::class.java, Question::class.java), emptySet(), "result")

  override fun toString() = "GeneratedJsonAdapter(FetchLevelUpQuizQuestionsResponse)"

  override fun fromJson(reader: JsonReader): FetchLevelUpQuizQuestionsResponse {
    var result: List<Question>? = null

    reader.d()
    while (reader.k()) {
      when (reader.G(options)) {
        // Repeated "result" keys overwrite the earlier value. An explicit null throws immediately.
        0 -> result = listAdapter.fromJson(reader) ?: throw Util.l("result", "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.I()
          reader.P()
        }
      }
    }
    reader.g()

    // If "result" never appeared, result is still null and this throws.
    return FetchLevelUpQuizQuestionsResponse(
        result = result ?: throw Util.f("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FetchLevelUpQuizQuestionsResponse?) {
    val value_ = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.d()
    writer.j("result")
    listAdapter.toJson(writer, value_.result)
    writer.f()
  }
}
