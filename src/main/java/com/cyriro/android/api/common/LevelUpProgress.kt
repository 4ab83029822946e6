package com.cyriro.android.api.common

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.math.min

/** Where is the user currently in reaching the provided level goal?
 *  @param subjectId The ID of the subject the progress is about
 *  @param subjectName Name of the subject in human readable form
 */
@JsonClass(generateAdapter = true)
data class LevelUpProgress(
  @Json(name = "level") val level: Int,
  @Json(name = "subjectId") val subjectId: String?,
  @Json(name = "subjectName") val subjectName: String,
  @Json(name = "score") val score: Int,
  @Json(name = "goal") val goal: Int
) : Parcelable {

  /**
   * Returns a new instance, so progressPercent and goalReached are recomputed for the new score.
   */
  fun withScore(score: Int) =
    copy(score = score)

  /**
   * Computed once at construction, truncated and capped at 100. A score of 7 with a goal of 9
   * gives 77. Float division means a goal of 0 does not throw: a positive score gives 100 and a
   * score of 0 gives 0.
   */
  val progressPercent = (min(100, (100.toFloat() * score / goal).toInt()))

  val goalReached = score >= goal

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(level)
    // writeString accepts null, so a null subjectId round-trips. subjectName is read back with !!
    // because it is never null.
    dest.writeString(subjectId)
    dest.writeString(subjectName)
    dest.writeInt(score)
    dest.writeInt(goal)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LevelUpProgress> = object : Parcelable.Creator<LevelUpProgress> {
      override fun createFromParcel(parcel: Parcel): LevelUpProgress =
        LevelUpProgress(
            level = parcel.readInt(),
            subjectId = parcel.readString(),
            subjectName = parcel.readString()!!,
            score = parcel.readInt(),
            goal = parcel.readInt()
        )

      override fun newArray(size: Int): Array<LevelUpProgress?> = arrayOfNulls(size)
    }
  }
}
