/*
 * Converts between JSON and ExamContent with Moshi, using delegate adapters fetched once from the
 * Moshi instance. fromJson matches names through options and builds the object only after
 * endObject, so input field order does not matter and a repeated name keeps its last value. Only
 * exportDate may be null or absent; the other three throw on an explicit null or a missing name.
 * toJson writes just the four properties, so freeItems is never written.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class ExamContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExamContent>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    val options: JsonReader.Options = JsonReader.Options.of("exportDate", "itemCount",
        "version", "items")
    
    val exportDateAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "exportDate")
    
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "itemCount")
    
    val versionAdapter: JsonAdapter<ExamVersion> =
        moshi.adapter(ExamVersion::class.java, emptySet(), "version")
    
    val questionListAdapter: JsonAdapter<List<ExamQuestion>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExamQuestion::class.java),
            emptySet(), "items")
    
    override fun fromJson(reader: JsonReader): ExamContent? {
        var exportDate: LocalDateTime? = null
        // Locals start null so that a value still null after the loop means the name never
        // appeared, which the constructor call turns into missingProperty.
        var itemCount: Int? = null
        var version: ExamVersion? = null
        var items: List<ExamQuestion>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> exportDate = exportDateAdapter.fromJson(reader)
                1 -> itemCount =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemCount",
                        "itemCount", reader)
                2 -> version =
                    versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                        "version", reader)
                3 -> items =
                    questionListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                        "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue follows skipName so the reader moves past the whole unknown
                    // member, nested objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExamContent(
            exportDate = exportDate,
            itemCount = itemCount ?: throw Util.missingProperty("itemCount", "itemCount", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: ExamContent?) {
        // A null value is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() is the way to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("exportDate")
        exportDateAdapter.toJson(writer, value.exportDate)
        writer.name("itemCount")
        intAdapter.toJson(writer, value.itemCount)
        writer.name("version")
        versionAdapter.toJson(writer, value.version)
        writer.name("items")
        questionListAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExamContent)"
}
