/*
 * Converts ResetLevelUpProgressResponse to and from JSON with Moshi's streaming reader and writer.
 * fromJson walks the object's names, hands the "result" value to a list adapter built once in the
 * constructor, and skips every other name. toJson writes that same single field back through the
 * list adapter. Both directions share the options table and the list adapter, and neither changes
 * after construction.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.LevelUpProgress
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ResetLevelUpProgressResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResetLevelUpProgressResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    /**
     * The element type is LevelUpProgress inside a MutableList, which Moshi matches to List; the
     * empty set means no qualifier annotations.
     */
    private val listAdapter: JsonAdapter<List<LevelUpProgress>> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, LevelUpProgress::class.java),
            emptySet(),
            "result",
        )

    override fun fromJson(reader: JsonReader): ResetLevelUpProgressResponse? {
        var levelUpProgressList: List<LevelUpProgress>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    levelUpProgressList =
                        listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null "result" value throws at the read above, and a missing "result" key throws here,
        // so either case fails the whole parse.
        return ResetLevelUpProgressResponse(
            result = levelUpProgressList ?: throw Util.missingProperty("result", "result", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ResetLevelUpProgressResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        listAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResetLevelUpProgressResponse)"
}
