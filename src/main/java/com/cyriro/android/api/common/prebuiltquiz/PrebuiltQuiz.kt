/*
 * Describes a prebuilt quiz with its question serials, creator, exam link, optional organization,
 * availability and due dates, and config, and checks whether it falls due within a day.
 */
package com.cyriro.android.api.common.prebuiltquiz

import com.cyriro.android.api.common.Organization
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.ParseUser
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

@JsonClass(generateAdapter = true)
data class PrebuiltQuiz(
    @Json(name = "objectId") val objectId: String,
    @Json(name = "name") val name: String,
    @Json(name = "questionSerials") val questionSerials: List<String>,
    @Json(name = "creator") val creator: ParseUser,
    @Json(name = "organization") val organization: Organization?,
    @Json(name = "examMetadata") val examMetadata: ParsePointer,
    @Json(name = "availableDate") val availableDate: ParseDate?,
    @Json(name = "dueDate") val dueDate: ParseDate?,
    @Json(name = "config") val config: Config?
) {
  // True when the due date is not yet past and less than 24 hours after the given time.
  fun isDueWithinDay(time: LocalDateTime): Boolean {
    val dueLocalDateTime: LocalDateTime? = dueDate?.dateTime
    // HOURS.between truncates: from 10:00, a due time of 09:30 the next day gives 23 and counts,
    // while 10:00 the next day gives 24 and does not.
    val hoursUntilDue = dueLocalDateTime?.let { ChronoUnit.HOURS.between(time, it) }
    // A null due date makes the first test false, so a quiz with no deadline is never due.
    return dueLocalDateTime?.isBefore(time) == false && hoursUntilDue != null && hoursUntilDue < 24L
  }
}
