package app.ui2

import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Both read the system clock in the default time zone.
 */
fun currentDateTime(): LocalDateTime = LocalDateTime.now()

fun today(): LocalDate = LocalDate.now()
