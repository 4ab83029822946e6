/*
 * Maps GetBundleResponse to and from a JSON object holding one array under "results". The list
 * adapter is requested from Moshi with the parameterized type List<AppBundle>, so each element is
 * converted by the adapter Moshi has for AppBundle. Reading loops over the object's keys, keeps
 * the array, skips anything else and checks presence after endObject; writing emits the one key.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.AppBundle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetBundleResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetBundleResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    /**
     * Types.newParameterizedType is needed because List::class.java alone carries no element type,
     * and Moshi could then not pick the AppBundle adapter for the entries.
     */
    private val resultsAdapter: JsonAdapter<List<AppBundle>> =
        moshi.adapter<List<AppBundle>>(Types.newParameterizedType(List::class.java,
            AppBundle::class.java), emptySet(), "results")

    override fun toString(): String = "GeneratedJsonAdapter(GetBundleResponse)"

    override fun fromJson(reader: JsonReader): GetBundleResponse {
        var results: List<AppBundle>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    results = resultsAdapter.fromJson(reader)
                    // An empty array passes this check; only a JSON null value triggers it.
                    if (results == null) {
                        throw Util.unexpectedNull("results", "results", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetBundleResponse(
            results = results ?: throw Util.missingProperty("results", "results", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetBundleResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("results")
        resultsAdapter.toJson(writer, value.results)
        writer.endObject()
    }
}
