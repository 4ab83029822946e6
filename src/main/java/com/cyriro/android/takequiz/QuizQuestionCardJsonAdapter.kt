package com.cyriro.android.takequiz

import model.QuizMode
import model.ShowAnswerMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Code gernerated by Moshi codegen. Please DO NOT EDIT!
class QuizQuestionCardJsonAdapter(moshi: Moshi) : JsonAdapter<QuizQuestionCard>() {
  private val options: JsonReader.Options = JsonReader.Options
      .of("questionSerial", "examMode", "showAnswersMode", "position")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "questionSerial")

  private val examModeAdapter: JsonAdapter<QuizMode> = moshi.adapter<QuizMode>(QuizMode::class.java,
      emptySet(), "examMode")

  private val showAnswersModeAdapter: JsonAdapter<ShowAnswerMode> =
      moshi.adapter<ShowAnswerMode>(ShowAnswerMode::class.java, emptySet(), "showAnswersMode")

  private val positionAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "position")

  override fun fromJson(reader: JsonReader): QuizQuestionCard {
    reader.beginObject()
    var questionSerial: String? = null
    var examMode: QuizMode? = null
    var showAnswersMode: ShowAnswerMode? = null
    var position: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> questionSerial = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionSerial",
            "questionSerial", reader)

        1 -> examMode = examModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examMode",
            "examMode", reader)

        2 -> showAnswersMode = showAnswersModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showAnswersMode",
            "showAnswersMode", reader)

        3 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return QuizQuestionCard(
        questionSerial = questionSerial ?: throw Util.missingProperty("questionSerial",
            "questionSerial", reader),
        examMode = examMode ?: throw Util.missingProperty("examMode", "examMode", reader),
        showAnswersMode = showAnswersMode ?:
            throw Util.missingProperty("showAnswersMode", "showAnswersMode", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: QuizQuestionCard?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("questionSerial")
    stringAdapter.toJson(writer, value.questionSerial)
    writer.name("examMode")
    examModeAdapter.toJson(writer, value.examMode)
    writer.name("showAnswersMode")
    showAnswersModeAdapter.toJson(writer, value.showAnswersMode)
    writer.name("position")
    positionAdapter.toJson(writer, value.position)
    writer.endObject()
  }

  override fun toString(): String = buildString {
      append("GeneratedJsonAdapter(").append("QuizQuestionCard").append(')')
    }
}
