/*
 * Converts between a MigratedUserData value and a JSON object holding the "userExamMetadatas" and
 * "subscriptions" arrays. Both list adapters are built once from parameterized List types, so each
 * element is converted by whatever adapters the Moshi instance has for UserExamMetadata and
 * Subscription. Both keys are required: a null value fails while reading, and an absent key fails
 * after the object is closed. An empty array is accepted as an empty list.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MigratedUserDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MigratedUserData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userExamMetadatas",
            "subscriptions")
    /**
     * Types.newParameterizedType keeps the element type, which a lookup on plain List::class.java
     * would lose.
     */
    private val userExamMetadatasAdapter: JsonAdapter<List<UserExamMetadata>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, UserExamMetadata::class.java),
            emptySet(), "userExamMetadatas")
    private val subscriptionsAdapter: JsonAdapter<List<Subscription>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Subscription::class.java),
            emptySet(), "subscriptions")

    override fun fromJson(reader: JsonReader): MigratedUserData {
        var userExamMetadatas: List<UserExamMetadata>? = null
        var subscriptions: List<Subscription>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userExamMetadatas = userExamMetadatasAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userExamMetadatas", "userExamMetadatas", reader)
                1 -> subscriptions = subscriptionsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("subscriptions", "subscriptions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // userExamMetadatas is checked first, so an object missing both keys reports only that
        // one.
        return MigratedUserData(
                userExamMetadatas = userExamMetadatas ?:
                        throw Util.missingProperty("userExamMetadatas", "userExamMetadatas", reader),
                subscriptions = subscriptions ?:
                        throw Util.missingProperty("subscriptions", "subscriptions", reader)
        )
    }

    /**
     * Writes both keys in a fixed order; a null MigratedUserData throws instead of being written
     * as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: MigratedUserData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userExamMetadatas")
        userExamMetadatasAdapter.toJson(writer, value.userExamMetadatas)
        writer.name("subscriptions")
        subscriptionsAdapter.toJson(writer, value.subscriptions)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MigratedUserData)"
}
