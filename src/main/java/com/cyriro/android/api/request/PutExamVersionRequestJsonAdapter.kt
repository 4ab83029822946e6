/*
 * Reads and writes PutExamVersionRequest as a JSON object whose only key, examVersion, is handled
 * by Moshi's ExamVersion adapter. fromJson ignores any other keys and fails when examVersion is
 * null or missing.
 */
package com.cyriro.android.api.request

import com.cyriro.android.api.common.ExamVersion
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PutExamVersionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PutExamVersionRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("examVersion")

    private val examVersionAdapter: JsonAdapter<ExamVersion> =
        moshi.adapter(ExamVersion::class.java, emptySet(), "examVersion")

    override fun fromJson(reader: JsonReader): PutExamVersionRequest {
        var examVersion: ExamVersion? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is examVersion, and -1 covers every other key, whose name and value are
            // skipped.
            when (reader.selectName(options)) {
                0 -> examVersion = examVersionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("examVersion", "examVersion", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null value throws during the read, while an absent key throws only here, after the
        // object has been closed.
        return PutExamVersionRequest(
                examVersion = examVersion ?: throw Util.missingProperty("examVersion",
                        "examVersion", reader)
        )
    }

    /**
     * Null values are rejected, so a caller that wants null written must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: PutExamVersionRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("examVersion")
        examVersionAdapter.toJson(writer, value.examVersion)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PutExamVersionRequest)"
}
