/*
 * Holds one quiz question card: its serial, quiz mode, answer-display mode and position. It can be
 * turned into JSON through Moshi's generated adapter or written to an Android Parcel. The parcel
 * is written in a fixed field order and stores both enums by constant name, and reading must
 * follow that same order.
 */
package com.cyriro.android.takequiz

import android.os.Parcel
import android.os.Parcelable
import model.QuizMode
import model.ShowAnswerMode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuizQuestionCard(

    @Json(name = "questionSerial")
    val questionSerial: String,

    @Json(name = "examMode")
    val examMode: QuizMode,

    @Json(name = "showAnswersMode")
    val showAnswersMode: ShowAnswerMode,

    @Json(name = "position")
    val position: Int

) : Parcelable {

    companion object {

        /**
         * Pre-made parcel factory.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<QuizQuestionCard> {

            override fun createFromParcel(source: Parcel): QuizQuestionCard {
                // Reads in the order writeToParcel wrote. A null string fails on !!, and an
                // unknown enum name makes valueOf throw IllegalArgumentException.
                return QuizQuestionCard(
                    questionSerial = source.readString()!!,
                    examMode = QuizMode.valueOf(source.readString()!!),
                    showAnswersMode = ShowAnswerMode.valueOf(source.readString()!!),
                    position = source.readInt()
                )
            }

            override fun newArray(size: Int): Array<QuizQuestionCard?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(questionSerial)
        // Stored as the constant's name, so reading back depends on that name still existing in
        // QuizMode.
        dest.writeString(examMode.name)
        dest.writeString(showAnswersMode.name)
        dest.writeInt(position)
    }
}
