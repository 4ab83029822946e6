/*
 * Parses and writes RecordQuizResult, sending each of its four keys to its own adapter resolved up
 * front. fromJson collects the values, requires quiz and globalMetrics, and accepts null for
 * levelUpProgress and feedback. A bitmask records whether the defaulted feedback key appeared. If
 * it did, the plain constructor is used; otherwise a cached reflective defaults constructor lets
 * Kotlin supply null. toJson writes all four keys in declaration order.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.QuizFeedback
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.Quiz
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordQuizResponse_RecordQuizResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecordQuizResponse.RecordQuizResult>() {
  /**
   * Positions 0 to 3 drive the when branches in fromJson, so reordering the keys here without
   * updating those branches would mix up fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("quiz", "globalMetrics",
      "levelUpProgress", "feedback")

  private val quizAdapter: JsonAdapter<Quiz> = moshi.adapter(Quiz::class.java, emptySet(), "quiz")

  /**
   * The JSON key is globalMetrics while the property is globalQuestionMetrics; error messages name
   * the property first and the key second.
   */
  private val globalMetricsAdapter: JsonAdapter<List<GlobalQuestionMetric>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GlobalQuestionMetric::class.java),
          emptySet(), "globalQuestionMetrics")

  private val levelUpProgressAdapter: JsonAdapter<List<LevelUpProgress>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LevelUpProgress::class.java),
          emptySet(), "levelUpProgress")

  private val feedbackAdapter: JsonAdapter<QuizFeedback> =
      moshi.adapter(QuizFeedback::class.java, emptySet(), "feedback")

  /**
   * Filled on the first call that takes the defaults path and reused afterwards by this adapter
   * instance.
   */
  @Volatile
  private var constructorRef: Constructor<RecordQuizResponse.RecordQuizResult>? = null

  override fun fromJson(reader: JsonReader): RecordQuizResponse.RecordQuizResult {
    var quiz: Quiz? = null
    var globalMetrics: List<GlobalQuestionMetric>? = null
    var levelUpProgress: List<LevelUpProgress>? = null
    var feedback: QuizFeedback? = null
    // Bit 3 matches feedback, the fourth constructor parameter and the only one with a default; a
    // set bit asks for the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> quiz = quizAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quiz", "quiz",
            reader)
        1 -> globalMetrics = globalMetricsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("globalQuestionMetrics", "globalMetrics", reader)
        // There is no null check here, because the property is nullable: an explicit null and a
        // missing key both leave levelUpProgress null.
        2 -> levelUpProgress = levelUpProgressAdapter.fromJson(reader)
        3 -> {
          feedback = feedbackAdapter.fromJson(reader)
          // The bit is cleared even when feedback is JSON null, so an explicit null is passed as
          // given instead of defaulted; both cases end as null.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"quiz":{...},"globalMetrics":[],"feedback":null} leaves mask0 at 0xfffffff7
    // and uses the plain constructor, while dropping feedback keeps mask0 at -1 and takes the else
    // branch.
    if (mask0 == 0xfffffff7.toInt()) {
      return RecordQuizResponse.RecordQuizResult(
          quiz = quiz ?: throw Util.missingProperty("quiz", "quiz", reader),
          globalQuestionMetrics = globalMetrics ?: throw Util.missingProperty("globalQuestionMetrics",
              "globalMetrics", reader),
          levelUpProgress = levelUpProgress,
          feedback = feedback
      )
    } else {
      // The parameter types mirror the four properties, followed by the int mask and the marker;
      // both list parameters use the erased List::class.java.
      val localConstructor = constructorRef ?:
          RecordQuizResponse.RecordQuizResult::class.java.getDeclaredConstructor(Quiz::class.java,
          List::class.java, List::class.java, QuizFeedback::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
              .apply { constructorRef = this }
      // A missing quiz or globalMetrics throws before the reflective call, the same as in the
      // plain path.
      return localConstructor.newInstance(
          quiz ?: throw Util.missingProperty("quiz", "quiz", reader),
          globalMetrics ?: throw Util.missingProperty("globalQuestionMetrics", "globalMetrics", reader),
          levelUpProgress,
          feedback,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected outright rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: RecordQuizResponse.RecordQuizResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("quiz")
    quizAdapter.toJson(writer, value.quiz)
    writer.name("globalMetrics")
    globalMetricsAdapter.toJson(writer, value.globalQuestionMetrics)
    writer.name("levelUpProgress")
    levelUpProgressAdapter.toJson(writer, value.levelUpProgress)
    writer.name("feedback")
    feedbackAdapter.toJson(writer, value.feedback)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RecordQuizResponse.RecordQuizResult)"
}
