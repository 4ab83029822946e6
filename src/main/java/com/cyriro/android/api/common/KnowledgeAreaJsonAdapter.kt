/*
 * Converts KnowledgeArea to and from a JSON object. name and count are required, and a null or
 * missing value for either raises an error. specialCount and classicCount may be absent or null.
 * Parsing fills one nullable local per field by selectName index, skips unknown keys and checks
 * the required fields only after endObject. toJson writes the four keys in a fixed order.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KnowledgeAreaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<KnowledgeArea>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "name", "count", "specialCount", "classicCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The required count is requested as a primitive Int, while the optional counts use the boxed
   * type below.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "count")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "specialCount")

  /**
   * 35 is the 21-character prefix, plus the 13-character type name, plus the closing bracket.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("KnowledgeArea").append(')') }

  override fun fromJson(reader: JsonReader): KnowledgeArea {
    var name: String? = null
    var count: Int? = null
    var specialCount: Int? = null
    var classicCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)

        // Both optional counts share one adapter and skip the null check, so an explicit null and
        // an absent key both yield null.
        2 -> specialCount = nullableIntAdapter.fromJson(reader)
        3 -> classicCount = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A count of 0 is kept as 0; only a key that never appeared reaches missingProperty.
    return KnowledgeArea(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        count = count ?: throw Util.missingProperty("count", "count", reader),
        specialCount = specialCount,
        classicCount = classicCount
    )
  }

  override fun toJson(writer: JsonWriter, value_: KnowledgeArea?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("specialCount")
    nullableIntAdapter.toJson(writer, value_.specialCount)
    writer.name("classicCount")
    nullableIntAdapter.toJson(writer, value_.classicCount)
    writer.endObject()
  }
}
