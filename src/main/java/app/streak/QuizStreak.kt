package app.streak

import com.cyriro.android.api.common.Quiz
import java.time.LocalDate

/**
 * The quiz streak on date: the number of days in a row, back from date, with at least one quiz
 * created. A day without a quiz yet on date itself does not break it; the count then starts the day
 * before.
 */
fun List<Quiz>.countItemsBefore(date: LocalDate): Int {
    val days = map { it.createdAt.toLocalDate() }.toSet()
    var day = if (date in days) date else date.minusDays(1)
    var count = 0
    while (day in days) {
        count++
        day = day.minusDays(1)
    }
    return count
}
