/*
 * Turns the JSON reply to a Google receipt subscription into SubscribeWithGoogleReceiptResponse
 * and back. Parsing expects an object and routes the "result" value to the Subscription adapter
 * that Moshi supplies when this adapter is built. Any other key is skipped along with its value,
 * and writing emits just the one field.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Subscription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscribeWithGoogleReceiptResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscribeWithGoogleReceiptResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val subscriptionAdapter: JsonAdapter<Subscription> =
        moshi.adapter(Subscription::class.java, emptySet(), "result")

    override fun fromJson(reader: JsonReader): SubscribeWithGoogleReceiptResponse? {
        var subscription: Subscription? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for "result" is rejected here, since the property is
                    // non-nullable and has no default.
                    subscription = subscriptionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("result", "result", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs after endObject, so a missing "result" is reported only once the whole object
        // has been consumed.
        return SubscribeWithGoogleReceiptResponse(
            result = subscription ?: throw Util.missingProperty("result", "result", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscribeWithGoogleReceiptResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        subscriptionAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SubscribeWithGoogleReceiptResponse)"
}
