package app.ui2

import java.time.LocalDate
import java.time.LocalDateTime

/**
 * The clock the app reads. Both read the system clock in the default time zone.
 */
class DateTimeKt {
    fun currentDateTime(): LocalDateTime = LocalDateTime.now()

    fun today(): LocalDate = LocalDate.now()
}
