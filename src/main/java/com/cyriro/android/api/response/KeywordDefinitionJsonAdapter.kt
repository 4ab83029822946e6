/*
 * Reads and writes KeywordDefinition as a JSON object with three string keys: keyword, definition
 * and serial. One String adapter from Moshi serves all three fields. fromJson collects the fields
 * into nullable locals in whatever order the keys appear and skips unknown keys. After endObject
 * it builds the object, throwing if any key was absent.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KeywordDefinitionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KeywordDefinition>() {
    /**
     * The order of names here fixes the indexes matched below: 0 is keyword, 1 is definition, 2 is
     * serial.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("keyword", "definition",
            "serial")

    /**
     * The "keyword" label is just the field name passed to Moshi; the same adapter also decodes
     * definition and serial.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "keyword")

    override fun toString(): String = "GeneratedJsonAdapter(KeywordDefinition)"

    override fun fromJson(reader: JsonReader): KeywordDefinition {
        var keyword: String? = null
        var definition: String? = null
        var serial: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    keyword = stringAdapter.fromJson(reader)
                    if (keyword == null) {
                        throw Util.unexpectedNull("keyword", "keyword", reader)
                    }
                }
                1 -> {
                    definition = stringAdapter.fromJson(reader)
                    if (definition == null) {
                        throw Util.unexpectedNull("definition", "definition", reader)
                    }
                }
                2 -> {
                    serial = stringAdapter.fromJson(reader)
                    if (serial == null) {
                        throw Util.unexpectedNull("serial", "serial", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated top to bottom, so if both definition and serial are missing, the
        // error names definition.
        return KeywordDefinition(
            keyword = keyword ?: throw Util.missingProperty("keyword", "keyword", reader),
            definition = definition ?: throw Util.missingProperty("definition", "definition",
                    reader),
            serial = serial ?: throw Util.missingProperty("serial", "serial", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: KeywordDefinition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Keys are always written in the fixed order keyword, definition, serial, whatever order
        // they were read in.
        writer.beginObject()
        writer.name("keyword")
        stringAdapter.toJson(writer, value.keyword)
        writer.name("definition")
        stringAdapter.toJson(writer, value.definition)
        writer.name("serial")
        stringAdapter.toJson(writer, value.serial)
        writer.endObject()
    }
}
