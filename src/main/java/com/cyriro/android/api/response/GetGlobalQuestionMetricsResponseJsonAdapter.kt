/*
 * Converts GetGlobalQuestionMetricsResponse to and from JSON with Moshi. Reading walks the object
 * once and matches each key against the prepared options. The "results" array goes to a list
 * adapter that is resolved from the Moshi instance at construction. Writing emits that single key
 * through the same adapter.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Types
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [GetGlobalQuestionMetricsResponse] with Moshi.
 */
class GetGlobalQuestionMetricsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetGlobalQuestionMetricsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    /**
     * Resolved once here so every read and write reuses it; the adapter for GlobalQuestionMetric
     * elements comes from the Moshi instance passed in.
     */
    private val listAdapter: JsonAdapter<List<GlobalQuestionMetric>> = moshi.adapter(Types.newParameterizedType(kotlin.collections.List::class.java, GlobalQuestionMetric::class.java), emptySet(), "results")

    override fun fromJson(reader: JsonReader): GetGlobalQuestionMetricsResponse {
        reader.beginObject()

        var results: List<GlobalQuestionMetric>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, but an empty array is accepted. If the key
                // appears twice, the later value replaces the earlier one.
                0 -> results = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results", reader)
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }

        reader.endObject()

        // A null here means the key never appeared, so the error is reported as a missing property
        // rather than an unexpected null.
        return GetGlobalQuestionMetricsResponse(
                results = results ?: throw Util.missingProperty("results", "results", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetGlobalQuestionMetricsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("results")
        listAdapter.toJson(writer, value.results)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetGlobalQuestionMetricsResponse)"
}
