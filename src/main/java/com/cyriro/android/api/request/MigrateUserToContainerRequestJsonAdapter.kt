/*
 * Converts MigrateUserToContainerRequest to and from a JSON object with a single bundleId key.
 * When the key is absent, fromJson lets Kotlin's default value apply by calling the defaults
 * constructor through reflection.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MigrateUserToContainerRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MigrateUserToContainerRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bundleId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "bundleId")

    /**
     * Caches the reflective constructor; two first calls running at once may both look it up, and
     * each stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MigrateUserToContainerRequest>? = null

    override fun fromJson(reader: JsonReader): MigrateUserToContainerRequest {
        var bundleId: String? = null
        // Each set bit marks a parameter that should take its default, so -1 starts with every
        // parameter defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bundleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bundleId", "bundleId", reader)
                    // Clearing bit 0 records that bundleId was supplied, which turns mask0 from -1
                    // into -2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When mask0 is -2, every parameter was read and the plain constructor is used. Otherwise
        // mask0 is still -1, bit 0 tells the defaults constructor to fill in bundleId, and the
        // null passed for it is ignored.
        return if (mask0 == 0xfffffffe.toInt()) MigrateUserToContainerRequest(bundleId as String) else {
            val localConstructor: Constructor<MigrateUserToContainerRequest> =
                this.constructorRef ?: MigrateUserToContainerRequest::class.java.getDeclaredConstructor(String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            localConstructor.newInstance(bundleId, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MigrateUserToContainerRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bundleId")
        stringAdapter.toJson(writer, value.bundleId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MigrateUserToContainerRequest)"
}
