package com.cyriro.android.api.response

import android.support.v4.media.session.b_2
import com.squareup.moshi.JsonAdapter
import app.dispatch5.s_2
import kb.JsonReader
import kb.JsonWriter
import kb.Moshi
import mb.Util

class FetchKeywordDefinitionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchKeywordDefinitionsResponse>() {
  /**
   * Index 0 in fromJson is "result". Any other key takes the -1 branch and is skipped.
   */
  private val options: s_2 = s_2.L0("result")

  private val listAdapter: JsonAdapter<List<KeywordDefinition>> =
      moshi.adapter(b_2.A(List::class.java, KeywordDefinition::class.java), emptySet(), "result")

  override fun toString() = "GeneratedJsonAdapter(FetchKeywordDefinitionsResponse)"

  override fun fromJson(reader: JsonReader): FetchKeywordDefinitionsResponse {
    var result: List<KeywordDefinition>? = null

    reader.d()
    while (reader.k()) {
      when (reader.G(options)) {
        // A null "result" throws here. A missing one throws after the loop.
        0 -> result = listAdapter.fromJson(reader) ?: throw Util.l("result",
            "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.I()
          reader.P()
        }
      }
    }
    reader.g()

    return FetchKeywordDefinitionsResponse(
        result = result ?: throw Util.f("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FetchKeywordDefinitionsResponse?) {
    // Null input throws. Wrap in nullSafe() for nullable values.
    val value_ = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.d()
    writer.j("result")
    listAdapter.toJson(writer, value_.result)
    writer.f()
  }
}
