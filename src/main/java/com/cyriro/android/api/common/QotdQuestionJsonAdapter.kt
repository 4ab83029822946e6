/*
 * Reads and writes QotdQuestion as a JSON object with the keys serial, compositeKey and question.
 * fromJson stores each key it finds in a nullable local and builds the object only after the whole
 * object has been read. toJson writes the three keys in a fixed order. One String adapter serves
 * both string fields, and compositeKey is handed to Moshi's adapter for CompositeKey.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QotdQuestionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QotdQuestion>() {
    /**
     * The order here must match the when branches in fromJson: 0 is serial, 1 is compositeKey and
     * 2 is question.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serial", "compositeKey",
        "question")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "questionSerial")

    private val compositeKeyAdapter: JsonAdapter<CompositeKey> =
        moshi.adapter(CompositeKey::class.java, emptySet(), "compositeKey")

    override fun fromJson(reader: JsonReader): QotdQuestion {
        var questionSerial: String? = null
        var compositeKey: CompositeKey? = null
        var question: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and a repeated key overwrites its
            // earlier value.
            when (reader.selectName(options)) {
                0 -> questionSerial = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("questionSerial", "serial", reader)
                1 -> compositeKey = compositeKeyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("compositeKey", "compositeKey", reader)
                2 -> question = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("question", "question", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit JSON null fails during the read above, while an absent key fails here, so
        // each error names its own case.
        return QotdQuestion(
                questionSerial = questionSerial ?: throw Util.missingProperty(
                        "questionSerial", "serial", reader),
                compositeKey = compositeKey ?: throw Util.missingProperty("compositeKey",
                        "compositeKey", reader),
                question = question ?: throw Util.missingProperty("question", "question",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QotdQuestion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serial")
        stringAdapter.toJson(writer, value.questionSerial)
        writer.name("compositeKey")
        compositeKeyAdapter.toJson(writer, value.compositeKey)
        writer.name("question")
        stringAdapter.toJson(writer, value.question)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QotdQuestion)"
}
