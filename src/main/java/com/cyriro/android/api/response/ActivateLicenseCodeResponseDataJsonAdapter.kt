package com.cyriro.android.api.response

import com.cyriro.android.api.common.Subscription
import com.squareup.moshi.JsonAdapter
import app.dispatch5.s_2
import kb.JsonReader
import kb.JsonWriter
import kb.Moshi
import mb.Util

class ActivateLicenseCodeResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivateLicenseCodeResponseData>() {
  /**
   * Index 0 in fromJson refers to "subscription". Keep these names and the when branches in the
   * same order.
   */
  private val options: s_2 = s_2.L0("subscription")

  private val subscriptionAdapter: JsonAdapter<Subscription> =
      moshi.adapter(Subscription::class.java, emptySet(), "subscription")

  override fun toString() = "GeneratedJsonAdapter(ActivateLicenseCodeResponseData)"

  override fun fromJson(reader: JsonReader): ActivateLicenseCodeResponseData {
    var subscription: Subscription? = null

    reader.d()
    while (reader.k()) {
      // A repeated key overwrites the earlier value. An explicit null throws at once.
      when (reader.G(options)) {
        0 -> subscription = subscriptionAdapter.fromJson(reader) ?: throw Util.l(
            "subscription", "subscription", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.I()
          reader.P()
        }
      }
    }
    reader.g()

    // If "subscription" never matched, the field is still null here and this throws.
    return ActivateLicenseCodeResponseData(
        subscription = subscription ?: throw Util.f("subscription", "subscription", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActivateLicenseCodeResponseData?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    writer.j("subscription")
    subscriptionAdapter.toJson(writer, value_.subscription)
    writer.f()
  }
}
