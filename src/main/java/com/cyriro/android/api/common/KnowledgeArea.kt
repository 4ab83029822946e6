/*
 * A knowledge area with a required name and count and two optional counts, read from JSON by its
 * generated adapter and passed through a Parcel.
 */
package com.cyriro.android.api.common

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KnowledgeArea(
  @Json(name = "name") val name: String,
  @Json(name = "count") val count: Int,
  @Json(name = "specialCount") val specialCount: Int?,
  @Json(name = "classicCount") val classicCount: Int?
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeInt(count)
    // A Parcel has no nullable int, so a flag precedes each optional count: null writes 0, while 7
    // writes 1 and then 7.
    if (specialCount == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(specialCount)
    }
    if (classicCount == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(classicCount)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<KnowledgeArea> = object : Parcelable.Creator<KnowledgeArea> {
      override fun createFromParcel(parcel: Parcel): KnowledgeArea =
        KnowledgeArea(name = parcel.readString()!!, count = parcel.readInt(),
            specialCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            classicCount = if (parcel.readInt() == 0) null else parcel.readInt())

      override fun newArray(size: Int): Array<KnowledgeArea?> = arrayOfNulls(size)
    }
  }
}
