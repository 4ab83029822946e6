package app.time

import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Seconds since the epoch of this wall-clock time in the device's time zone.
 */
fun LocalDateTime.toEpochSecond(): Long = atZone(ZoneId.systemDefault()).toEpochSecond()
