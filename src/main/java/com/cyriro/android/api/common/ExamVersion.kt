/*
 * A version triple with ordering, a string form and Parcel support. compareTo orders by major,
 * then minor, then patch. writeToParcel and CREATOR must write and read the three ints in the same
 * order.
 */
package com.cyriro.android.api.common

import android.os.Parcel
import android.os.Parcelable
import version.VersionDifference

data class ExamVersion(val major: Int, val minor: Int, val patch: Int) : Parcelable,
  Comparable<ExamVersion> {
  override fun compareTo(other: ExamVersion): Int =
    when {
      other.major == this.major
        && other.minor == this.minor
        && other.patch == this.patch -> 0

      // Here other is higher, so this sorts first: 1.2.3 against 1.3.0 gives -1, while against
      // 1.2.0 it falls through to 1.
      other.major > this.major
        || (other.major == this.major && other.minor > this.minor)
        || (other.major == this.major && other.minor == this.minor
          && other.patch > this.patch) -> -1

      else -> 1
    }

  override fun toString(): String = "$major.$minor.$patch"

  fun differenceFrom(version: ExamVersion): VersionDifference =
    when {
      version.major > this.major -> VersionDifference.MAJOR
      version.minor > this.minor -> VersionDifference.MINOR
      version.patch > this.patch -> VersionDifference.PATCH
      else -> VersionDifference.NONE
    }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(major)
    dest.writeInt(minor)
    dest.writeInt(patch)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ExamVersion> = object : Parcelable.Creator<ExamVersion> {
      // Reads major, minor and patch in the order writeToParcel wrote them; swapping either side
      // silently mixes up the fields.
      override fun createFromParcel(parcel: Parcel): ExamVersion =
        ExamVersion(major = parcel.readInt(), minor = parcel.readInt(), patch = parcel.readInt())

      override fun newArray(size: Int): Array<ExamVersion?> = arrayOfNulls(size)
    }
  }
}
