/*
 * Converts PutDisabledSubjectsRequest to and from a JSON object holding two string arrays. One
 * List<String> adapter, built with Types.newParameterizedType, serves both keys in both
 * directions. Reading requires both keys to be present and non-null, while an empty array is
 * accepted and yields an empty list.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PutDisabledSubjectsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PutDisabledSubjectsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("disabledSubjectIds",
        "disabledSubjects")

    /**
     * Both properties share this adapter because they have the same type, and the parameterized
     * type tells Moshi that the elements are strings.
     */
    private val listAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
        List::class.java, String::class.java), emptySet(), "disabledSubjectIds")

    /**
     * The two lists may arrive in either order, and nothing checks that they have the same length
     * or correspond element by element.
     */
    override fun fromJson(reader: JsonReader): PutDisabledSubjectsRequest {
        var disabledSubjectIds: List<String>? = null
        var disabledSubjects: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null in place of the array throws immediately.
                    disabledSubjectIds = listAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("disabledSubjectIds", "disabledSubjectIds",
                                reader)
                }
                // Same rule as the ids: a null array is rejected, and a repeated key replaces the
                // earlier list.
                1 -> {
                    disabledSubjects = listAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("disabledSubjects", "disabledSubjects",
                                reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run after the object is closed; if both keys are absent, disabledSubjectIds
        // is the one reported.
        return PutDisabledSubjectsRequest(
            disabledSubjectIds = disabledSubjectIds ?:
            throw Util.missingProperty("disabledSubjectIds", "disabledSubjectIds", reader),
            disabledSubjects = disabledSubjects ?:
            throw Util.missingProperty("disabledSubjects", "disabledSubjects", reader)
        )
    }

    /**
     * Both lists are written in full, including when empty, with ids first.
     */
    override fun toJson(writer: JsonWriter, value_: PutDisabledSubjectsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("disabledSubjectIds")
        listAdapter.toJson(writer, value_.disabledSubjectIds)
        writer.name("disabledSubjects")
        listAdapter.toJson(writer, value_.disabledSubjects)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PutDisabledSubjectsRequest)"
}
