/*
 * Converts FetchMockExamQuestionsRequest to and from JSON, keeping the default true for
 * includeMatrixQuestions when that key is absent. fromJson reads the keys in any order and tracks
 * in mask0 whether includeMatrixQuestions arrived. If it did, the object is built directly; if
 * not, it goes through the reflected defaults constructor cached in constructorRef. mockExamId is
 * required on both paths.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FetchMockExamQuestionsRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<FetchMockExamQuestionsRequest>() {
  /**
   * Filled on first use with the defaults constructor so that later defaulted reads reuse it;
   * volatile for visibility across threads.
   */
  @Volatile
  private var constructorRef: Constructor<FetchMockExamQuestionsRequest>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("mockExamId",
      "includeMatrixQuestions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mockExamId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "includeMatrixQuestions")

  public override fun fromJson(reader: JsonReader): FetchMockExamQuestionsRequest {
    // A placeholder, ignored by the defaults constructor whenever bit 1 of mask0 is still set.
    var includeMatrixQuestions: Boolean? = false
    reader.beginObject()
    var mockExamId: String? = null
    // All bits set means every default is used; only bit 1, for the second parameter
    // includeMatrixQuestions, is ever cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mockExamId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mockExamId",
            "mockExamId", reader)
        1 -> {
          // Clearing bit 1 (0x2) takes mask0 from -1 to 0xfffffffd; an explicit JSON null throws
          // instead.
          includeMatrixQuestions = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("includeMatrixQuestions", "includeMatrixQuestions", reader)
          // Clear the default bit for includeMatrixQuestions
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"mockExamId":"a","includeMatrixQuestions":false} gives 0xfffffffd and the direct
    // call, while {"mockExamId":"a"} keeps -1 and yields includeMatrixQuestions true through
    // reflection.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FetchMockExamQuestionsRequest(
          mockExamId = mockExamId ?: throw Util.missingProperty("mockExamId", "mockExamId", reader),
          includeMatrixQuestions = includeMatrixQuestions as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<FetchMockExamQuestionsRequest> =
          this.constructorRef ?: FetchMockExamQuestionsRequest::class.java.getDeclaredConstructor(
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes mockExamId, the placeholder boolean, the mask and a null marker, matching the
      // parameter types looked up above.
      return localConstructor.newInstance(
          mockExamId ?: throw Util.missingProperty("mockExamId", "mockExamId", reader),
          includeMatrixQuestions,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: FetchMockExamQuestionsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mockExamId")
    stringAdapter.toJson(writer, value_.mockExamId)
    writer.name("includeMatrixQuestions")
    booleanAdapter.toJson(writer, value_.includeMatrixQuestions)
    writer.endObject()
  }

  /**
   * 51 only sizes the builder.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("FetchMockExamQuestionsRequest").append(')') }
}
