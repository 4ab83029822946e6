/*
 * Converts PrebuiltQuizQuestionsResponse to and from JSON through Moshi, passing each field to a
 * child adapter that is resolved once in the constructor. fromJson reads the object key by key and
 * uses a bitmask to record whether the defaulted questions field appeared. It then picks either
 * the plain constructor or a reflective defaults constructor, so that Kotlin can fill in
 * emptyList(). toJson writes both keys in declaration order.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrebuiltQuizQuestionsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrebuiltQuizQuestionsResponse>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is questions and 1 is
   * prebuiltQuiz, and selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("questions", "prebuiltQuiz")

  private val questionsAdapter: JsonAdapter<List<Question>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Question::class.java),
      emptySet(), "questions")

  private val prebuiltQuizAdapter: JsonAdapter<PrebuiltQuiz> =
      moshi.adapter(PrebuiltQuiz::class.java, emptySet(), "prebuiltQuiz")

  @Volatile
  private var constructorRef: Constructor<PrebuiltQuizQuestionsResponse>? = null

  override fun fromJson(reader: JsonReader): PrebuiltQuizQuestionsResponse {
    var questions: List<Question>? = null
    var prebuiltQuiz: PrebuiltQuiz? = null
    // All bits start set; reading questions clears bit 0, and any bit still set tells the defaults
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for questions fails here, whereas an absent key falls back to
          // the empty default.
          questions = questionsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("questions", "questions", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> prebuiltQuiz = prebuiltQuizAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("prebuiltQuiz", "prebuiltQuiz", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only questions has a default, so 0xfffffffe means it was read. For example,
    // {"prebuiltQuiz":{...}} alone leaves mask0 at -1 and takes the else branch.
    if (mask0 == 0xfffffffe.toInt()) {
      return PrebuiltQuizQuestionsResponse(
          questions = questions as List<Question>,
          prebuiltQuiz = prebuiltQuiz ?: throw Util.missingProperty("prebuiltQuiz",
              "prebuiltQuiz", reader)
      )
    } else {
      // Its signature is the two properties, then the int mask, then the constructor marker, which
      // is passed as null.
      val localConstructor = constructorRef ?:
          PrebuiltQuizQuestionsResponse::class.java.getDeclaredConstructor(List::class.java,
          PrebuiltQuiz::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .apply { constructorRef = this }
      return localConstructor.newInstance(
          questions,
          prebuiltQuiz ?: throw Util.missingProperty("prebuiltQuiz", "prebuiltQuiz", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PrebuiltQuizQuestionsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("questions")
    questionsAdapter.toJson(writer, value.questions)
    writer.name("prebuiltQuiz")
    prebuiltQuizAdapter.toJson(writer, value.prebuiltQuiz)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PrebuiltQuizQuestionsResponse)"
}
