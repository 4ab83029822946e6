/*
 * Converts ExamQuestionImage to and from a JSON object. url and altText must be present and
 * non-null, or fromJson throws. longAltText may be absent or null, and then it stays null. Unknown
 * keys are skipped, and toJson writes the three keys in declaration order.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExamQuestionImageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExamQuestionImage>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "url", "altText", "longAltText")

  /**
   * Serves both required string fields, url and altText; the "url" argument only labels the
   * lookup.
   */
  private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  private val longAltTextAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "longAltText")

  /**
   * 39 is the 21-character prefix, plus the 17-character type name, plus the closing bracket.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ExamQuestionImage").append(')') }

  override fun fromJson(reader: JsonReader): ExamQuestionImage {
    var url: String? = null
    var altText: String? = null
    var longAltText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> altText = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("altText",
            "altText", reader)

        // There is no null check here, so an explicit JSON null and a missing key both leave
        // longAltText null.
        2 -> longAltText = longAltTextAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If url or altText is still null at this point, the key never appeared, and it is reported as
    // a missing property rather than an unexpected null.
    return ExamQuestionImage(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        altText = altText ?: throw Util.missingProperty("altText", "altText", reader),
        longAltText = longAltText
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExamQuestionImage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    urlAdapter.toJson(writer, value_.url)
    writer.name("altText")
    urlAdapter.toJson(writer, value_.altText)
    writer.name("longAltText")
    longAltTextAdapter.toJson(writer, value_.longAltText)
    writer.endObject()
  }
}
