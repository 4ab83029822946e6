/*
 * Converts between GetSubscriptionsResponse and a JSON object whose one key, "result", holds an
 * array of subscriptions. A List<Subscription> adapter is built once in the constructor from a
 * parameterized type, and every fromJson and toJson call reuses it. Parsing reads the object's
 * names in a loop, stores the array when the name is "result" and discards unknown names with
 * their values. It then requires the key once the object closes.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Subscription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetSubscriptionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSubscriptionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val resultAdapter: JsonAdapter<List<Subscription>> =
        moshi.adapter<List<Subscription>>(Types.newParameterizedType(List::class.java,
            Subscription::class.java), emptySet(), "result")

    override fun toString(): String = "GeneratedJsonAdapter(GetSubscriptionsResponse)"

    override fun fromJson(reader: JsonReader): GetSubscriptionsResponse {
        var result: List<Subscription>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "result", the only option; -1 covers every other name, so no other index
            // can occur.
            when (reader.selectName(options)) {
                0 -> {
                    result = resultAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("result", "result", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetSubscriptionsResponse(
            result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetSubscriptionsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
