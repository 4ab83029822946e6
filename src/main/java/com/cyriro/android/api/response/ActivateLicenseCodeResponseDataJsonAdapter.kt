/*
 * Converts ActivateLicenseCodeResponseData to and from JSON by handing the single "subscription"
 * value to a Subscription adapter taken from the Moshi instance. fromJson walks the object's keys
 * once, skips unknown ones, and builds the data class only after the object is closed. toJson
 * writes that one key back.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Subscription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivateLicenseCodeResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivateLicenseCodeResponseData>() {
  /**
   * selectName returns 0 for "subscription" and -1 for any other name, which is what the branches
   * in fromJson switch on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscription")

  private val subscriptionAdapter: JsonAdapter<Subscription> =
      moshi.adapter(Subscription::class.java, emptySet(), "subscription")

  override fun toString() = "GeneratedJsonAdapter(ActivateLicenseCodeResponseData)"

  override fun fromJson(reader: JsonReader): ActivateLicenseCodeResponseData {
    var subscription: Subscription? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails at once with a JsonDataException; a repeated key overwrites the
        // earlier value, so the last one wins.
        0 -> subscription = subscriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "subscription", "subscription", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A missing key is caught only here, after endObject, so the key's position inside the object
    // does not matter.
    return ActivateLicenseCodeResponseData(
        subscription = subscription ?: throw Util.missingProperty("subscription", "subscription", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActivateLicenseCodeResponseData?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscription")
    subscriptionAdapter.toJson(writer, value_.subscription)
    writer.endObject()
  }
}
