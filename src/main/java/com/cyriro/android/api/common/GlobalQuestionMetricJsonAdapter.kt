/*
 * Reads and writes GlobalQuestionMetric as a JSON object. Only questionSerial is required: a
 * missing key or an explicit null for it throws. The two counts and choiceStats accept absence or
 * null and then stay null. Keys may arrive in any order, and unknown ones are skipped. The result
 * is built positionally after endObject, so the argument order must match the constructor.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GlobalQuestionMetricJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GlobalQuestionMetric>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "answeredCorrectlyCount", "answeredIncorrectlyCount", "questionSerial", "choiceStats")

  /**
   * The boxed Int type lets the adapter yield null; both count fields share it.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "answeredCorrectlyCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "questionSerial")

  /**
   * Builds the map type at runtime because generics are erased; for example, {"A":3,"B":5} becomes
   * a map with two entries.
   */
  private val choiceStatsAdapter: JsonAdapter<Map<String, Int>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Int::class.javaObjectType), emptySet(), "choiceStats")

  /**
   * 42 is 21 for the prefix, 20 for the type name and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("GlobalQuestionMetric").append(')') }

  override fun fromJson(reader: JsonReader): GlobalQuestionMetric {
    var answeredCorrectlyCount: Int? = null
    var answeredIncorrectlyCount: Int? = null
    var questionSerial: String? = null
    var choiceStats: Map<String, Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> answeredCorrectlyCount = intAdapter.fromJson(reader)
        1 -> answeredIncorrectlyCount = intAdapter.fromJson(reader)
        2 -> questionSerial = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("questionSerial", "questionSerial", reader)

        3 -> choiceStats = choiceStatsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The arguments are positional, unlike in the other adapters, so they must follow the
    // constructor's order exactly.
    return GlobalQuestionMetric(
        answeredCorrectlyCount,
        answeredIncorrectlyCount,
        questionSerial ?: throw Util.missingProperty("questionSerial", "questionSerial", reader),
        choiceStats
    )
  }

  override fun toJson(writer: JsonWriter, value_: GlobalQuestionMetric?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("answeredCorrectlyCount")
    intAdapter.toJson(writer, value_.answeredCorrectlyCount)
    writer.name("answeredIncorrectlyCount")
    intAdapter.toJson(writer, value_.answeredIncorrectlyCount)
    writer.name("questionSerial")
    stringAdapter.toJson(writer, value_.questionSerial)
    writer.name("choiceStats")
    choiceStatsAdapter.toJson(writer, value_.choiceStats)
    writer.endObject()
  }
}
