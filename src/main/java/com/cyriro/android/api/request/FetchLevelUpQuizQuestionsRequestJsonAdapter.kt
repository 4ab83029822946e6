/*
 * Converts FetchLevelUpQuizQuestionsRequest to and from JSON while keeping the Kotlin default of
 * includeMatrixQuestions. fromJson reads the keys in any order into nullable locals and records in
 * mask0 whether includeMatrixQuestions was supplied. After endObject it calls the ordinary
 * constructor if that key was supplied. Otherwise it calls the synthetic defaults constructor,
 * found by reflection and cached in constructorRef, which fills in the default. toJson passes all
 * six properties to their adapters in declaration order.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FetchLevelUpQuizQuestionsRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<FetchLevelUpQuizQuestionsRequest>() {
  @Volatile
  private var constructorRef: Constructor<FetchLevelUpQuizQuestionsRequest>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("examGuid", "examMetadataId",
      "majorVersion", "level", "subjectId", "includeMatrixQuestions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "examGuid")

  /**
   * Unlike stringAdapter, this one accepts JSON null, matching the nullable examMetadataId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "examMetadataId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "level")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "includeMatrixQuestions")

  public override fun fromJson(reader: JsonReader): FetchLevelUpQuizQuestionsRequest {
    // A placeholder only: when the key is absent, the defaults constructor ignores this false and
    // uses the declared default true.
    var includeMatrixQuestions: Boolean? = false
    reader.beginObject()
    var examGuid: String? = null
    var examMetadataId: String? = null
    var majorVersion: String? = null
    var level: Int? = null
    var subjectId: String? = null
    // A set bit i means parameter i takes its default; -1 starts with every bit set, and only bit
    // 5 (includeMatrixQuestions, the sixth parameter) is ever changed.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> examGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examGuid",
            "examGuid", reader)
        // No null check here: an explicit null and a missing key both leave examMetadataId null,
        // and it is never reported as missing.
        1 -> examMetadataId = nullableStringAdapter.fromJson(reader)
        2 -> majorVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("majorVersion",
            "majorVersion", reader)
        3 -> level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level",
            reader)
        4 -> subjectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectId",
            "subjectId", reader)
        5 -> {
          // Clearing bit 5 (0x20) turns -1 into 0xffffffdf, marking that the JSON supplied this
          // value.
          includeMatrixQuestions = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("includeMatrixQuestions", "includeMatrixQuestions", reader)
          // Clear the default bit for includeMatrixQuestions
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with all six keys leaves mask0 at 0xffffffdf and takes the direct path,
    // while omitting includeMatrixQuestions leaves -1 and falls through to reflection.
    if (mask0 == 0xffffffdf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FetchLevelUpQuizQuestionsRequest(
          examGuid = examGuid ?: throw Util.missingProperty("examGuid", "examGuid", reader),
          examMetadataId = examMetadataId,
          majorVersion = majorVersion ?: throw Util.missingProperty("majorVersion", "majorVersion",
              reader),
          level = level ?: throw Util.missingProperty("level", "level", reader),
          subjectId = subjectId ?: throw Util.missingProperty("subjectId", "subjectId", reader),
          includeMatrixQuestions = includeMatrixQuestions as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<FetchLevelUpQuizQuestionsRequest> =
          this.constructorRef ?: FetchLevelUpQuizQuestionsRequest::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the synthetic signature: the six properties, then the mask, then a
      // null marker. A missing required key still throws before the call.
      return localConstructor.newInstance(
          examGuid ?: throw Util.missingProperty("examGuid", "examGuid", reader),
          examMetadataId,
          majorVersion ?: throw Util.missingProperty("majorVersion", "majorVersion", reader),
          level ?: throw Util.missingProperty("level", "level", reader),
          subjectId ?: throw Util.missingProperty("subjectId", "subjectId", reader),
          includeMatrixQuestions,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: FetchLevelUpQuizQuestionsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("examGuid")
    stringAdapter.toJson(writer, value_.examGuid)
    writer.name("examMetadataId")
    nullableStringAdapter.toJson(writer, value_.examMetadataId)
    writer.name("majorVersion")
    stringAdapter.toJson(writer, value_.majorVersion)
    writer.name("level")
    intAdapter.toJson(writer, value_.level)
    writer.name("subjectId")
    stringAdapter.toJson(writer, value_.subjectId)
    writer.name("includeMatrixQuestions")
    booleanAdapter.toJson(writer, value_.includeMatrixQuestions)
    writer.endObject()
  }

  /**
   * The result reads GeneratedJsonAdapter(FetchLevelUpQuizQuestionsRequest); 54 is only the
   * builder's initial capacity.
   */
  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("FetchLevelUpQuizQuestionsRequest")
      append(')') }
}
