package com.cyriro.android.api.response

import com.squareup.moshi.JsonAdapter
import app.dispatch5.s_2
import kb.JsonReader
import kb.JsonWriter
import kb.Moshi
import mb.Util
import java.time.LocalDateTime

class CreateUserResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateUserResponse>() {
  /**
   * Positions 0, 1 and 2 here are the when branches in fromJson, so reordering names breaks the
   * mapping.
   */
  private val options: s_2 = s_2.L0("objectId", "sessionToken",
      "createdAt")

  /**
   * Shared by objectId and sessionToken, since both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  /**
   * Looked up at construction, so the Moshi passed in must supply a LocalDateTime adapter.
   */
  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "createdAt")

  override fun toString() = "GeneratedJsonAdapter(CreateUserResponse)"

  override fun fromJson(reader: JsonReader): CreateUserResponse {
    var userId: String? = null
    var sessionToken: String? = null
    var createdAt: LocalDateTime? = null

    reader.d()
    while (reader.k()) {
      when (reader.G(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.l("userId", "objectId", reader)
        1 -> sessionToken = stringAdapter.fromJson(reader) ?: throw Util.l("sessionToken",
            "sessionToken", reader)
        2 -> createdAt = localDateTimeAdapter.fromJson(reader) ?: throw Util.l("createdAt", "createdAt",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.I()
          reader.P()
        }
      }
    }
    reader.g()

    // All three fields are required. The first one left unset throws, in the order listed.
    return CreateUserResponse(
        userId = userId ?: throw Util.f("userId", "objectId", reader),
        sessionToken = sessionToken ?: throw Util.f("sessionToken", "sessionToken", reader),
        createdAt = createdAt ?: throw Util.f("createdAt", "createdAt", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateUserResponse?) {
    val value_ = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.d()
    writer.j("objectId")
    stringAdapter.toJson(writer, value_.userId)
    writer.j("sessionToken")
    stringAdapter.toJson(writer, value_.sessionToken)
    writer.j("createdAt")
    localDateTimeAdapter.toJson(writer, value_.createdAt)
    writer.f()
  }
}
