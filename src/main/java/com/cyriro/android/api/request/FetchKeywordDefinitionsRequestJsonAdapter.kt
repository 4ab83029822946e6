/*
 * Converts FetchKeywordDefinitionsRequest to and from a JSON object keyed serials, examGuid and
 * examMetadataId. fromJson accepts the keys in any order and gathers each into a nullable local.
 * It builds the object only after endObject, so all three keys must appear. toJson writes the same
 * three keys in a fixed order. The list and string adapters come from the Moshi instance passed to
 * the constructor.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FetchKeywordDefinitionsRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<FetchKeywordDefinitionsRequest>() {
  /**
   * Each name's position here is the index selectName returns, so the numbered when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("serials", "examGuid",
      "examMetadataId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "serials")

  /**
   * Shared by examGuid and examMetadataId, both of which are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "examGuid")

  public override fun fromJson(reader: JsonReader): FetchKeywordDefinitionsRequest {
    var serials: List<String>? = null
    var examGuid: String? = null
    var examMetadataId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with JSON null throws unexpectedNull here, whereas a missing key throws
        // missingProperty when the object is built; a repeated key keeps its last value.
        0 -> serials = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serials",
            "serials", reader)
        1 -> examGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examGuid",
            "examGuid", reader)
        2 -> examMetadataId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("examMetadataId", "examMetadataId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FetchKeywordDefinitionsRequest(
        serials = serials ?: throw Util.missingProperty("serials", "serials", reader),
        examGuid = examGuid ?: throw Util.missingProperty("examGuid", "examGuid", reader),
        examMetadataId = examMetadataId ?: throw Util.missingProperty("examMetadataId",
            "examMetadataId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FetchKeywordDefinitionsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serials")
    listOfStringAdapter.toJson(writer, value_.serials)
    writer.name("examGuid")
    stringAdapter.toJson(writer, value_.examGuid)
    writer.name("examMetadataId")
    stringAdapter.toJson(writer, value_.examMetadataId)
    writer.endObject()
  }

  /**
   * The result reads GeneratedJsonAdapter(FetchKeywordDefinitionsRequest); 52 is only the
   * builder's initial capacity.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("FetchKeywordDefinitionsRequest").append(')') }
}
