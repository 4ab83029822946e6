package app.datastore

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Dates as the backend writes them: ISO-8601 in UTC, e.g. "2024-05-01T08:30:00.000Z". A text
 * without an offset is read as it stands.
 */
object LocalDateTimeAdapter {
    private val format: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    @ToJson
    fun toJson(value: LocalDateTime): String = format.format(value)

    @FromJson
    fun fromJson(text: String): LocalDateTime =
        if (text.endsWith("Z") || text.matches(Regex(".*[+-]\\d\\d:?\\d\\d$"))) {
            OffsetDateTime.parse(text).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime()
        } else {
            LocalDateTime.parse(text)
        }
}
