package app.ui2

import java.time.format.DateTimeFormatter

/** Dates as analytics events send them (for example "2024-05-31"). */
object DateFormats {
    @JvmField
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
}
