/*
 * Converts a JSON object with a single known key, "result", into a FetchReferralInfoResponse and
 * back. The nested value is handed to a ReferralInfo adapter taken from the Moshi instance.
 * Reading fills one local in a loop over the object's names and builds the response only after the
 * closing brace. Writing emits that one key from the held value.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.ReferralInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FetchReferralInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchReferralInfoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val referralInfoAdapter: JsonAdapter<ReferralInfo> =
        moshi.adapter<ReferralInfo>(ReferralInfo::class.java, emptySet(), "referralInfo")

    override fun toString(): String = "GeneratedJsonAdapter(FetchReferralInfoResponse)"

    override fun fromJson(reader: JsonReader): FetchReferralInfoResponse {
        var referralInfo: ReferralInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, which is 0 for "result", or -1 for
            // any other name. A repeated "result" key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    referralInfo = referralInfoAdapter.fromJson(reader)
                    if (referralInfo == null) {
                        throw Util.unexpectedNull("referralInfo", "result", reader)
                    }
                }
                -1 -> {
                    // Unknown names are dropped along with their whole value, so extra fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON null fails earlier, inside the loop. Only a key that never appeared reaches this
        // missingProperty error.
        return FetchReferralInfoResponse(
            referralInfo = referralInfo ?: throw Util.missingProperty("referralInfo", "result",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FetchReferralInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("result")
        referralInfoAdapter.toJson(writer, value.referralInfo)
        writer.endObject()
    }
}
