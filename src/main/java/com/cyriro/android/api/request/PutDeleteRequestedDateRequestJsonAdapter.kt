/*
 * Converts PutDeleteRequestedDateRequest to and from a single-key JSON object. It does not encode
 * dates itself: both directions hand the value to the ParseDate adapter obtained from Moshi at
 * construction, so the date's JSON shape depends entirely on that adapter.
 */
package com.cyriro.android.api.request

import com.cyriro.android.api.common.ParseDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PutDeleteRequestedDateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PutDeleteRequestedDateRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deleteRequestedDate")

    /**
     * Looked up once per adapter instance and reused by both fromJson and toJson.
     */
    private val parseDateAdapter: JsonAdapter<ParseDate> =
        moshi.adapter(ParseDate::class.java, emptySet(), "deleteRequestedDate")

    /**
     * Unknown keys are skipped with skipName followed by skipValue, because skipping only the name
     * would leave the reader positioned on the value.
     */
    override fun fromJson(reader: JsonReader): PutDeleteRequestedDateRequest {
        var deleteRequestedDate: ParseDate? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null returned by the ParseDate adapter is treated like an explicit JSON
                    // null and throws.
                    deleteRequestedDate = parseDateAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("deleteRequestedDate", "deleteRequestedDate",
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
        // Throws if the key never appeared anywhere in the object.
        return PutDeleteRequestedDateRequest(
            deleteRequestedDate = deleteRequestedDate ?:
            throw Util.missingProperty("deleteRequestedDate", "deleteRequestedDate", reader)
        )
    }

    /**
     * Only value_ needs a null check, since deleteRequestedDate is a non-null property passed
     * straight to its adapter.
     */
    override fun toJson(writer: JsonWriter, value_: PutDeleteRequestedDateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deleteRequestedDate")
        parseDateAdapter.toJson(writer, value_.deleteRequestedDate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PutDeleteRequestedDateRequest)"
}
