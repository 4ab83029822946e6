/*
 * Checks ComposeUtils' merging of quiz lists and its count of consecutive quiz days against a
 * fixed today.
 */
package app.ui.support

import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import model.Platform
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate

class ComposeUtilsTest {
    private val today = LocalDate.of(2024, 3, 10)

    private fun quiz(id: String?, day: LocalDate, correct: Int = 0) =
        Quiz(id, ParseDate(day.atTime(9, 0)), Platform.ANDROID, "exam", QuizMode.QUICK10, correct, 0, 60L, emptyList(), null)

    @Test
    fun mergeUpdatesQuizzesWithTheSameIdAndAppendsTheRest() {
        val kept = quiz("a", today, correct = 1)
        // "a" is replaced in place by the newer copy with 7 correct, and "c" is appended after
        // "b".
        val merged = ComposeUtils.mergeQuizzes(listOf(kept, quiz("b", today)), listOf(quiz("a", today, correct = 7), quiz("c", today)))

        assertEquals(listOf("a", "b", "c"), merged.map { it.objectId })
        assertEquals(7, merged[0].correctCount)
        assertEquals(1, merged.count { it.objectId == "a" })
    }

    @Test
    fun streakCountsDaysInARowWithAQuizUpToToday() {
        // Ten days back from today plus a second quiz on the ninth day back: ten distinct days
        // count 10.
        val quizzes = (0L..9L).map { quiz("q$it", today.minusDays(it)) } + quiz("x", today.minusDays(9))
        assertEquals(10, ComposeUtils.countItemsBefore(quizzes, today))
    }

    @Test
    fun streakEndingYesterdayStillCountsAndAGapEndsIt() {
        val quizzes = listOf(quiz("1", today.minusDays(1)), quiz("2", today.minusDays(2)), quiz("3", today.minusDays(4)))
        // Yesterday and the day before count 2, and the missing third day back ends the run.
        // Below, there is no quiz today or yesterday, so the count is 0 and tomorrow's quiz adds
        // nothing.
        assertEquals(2, ComposeUtils.countItemsBefore(quizzes, today))
        assertEquals(0, ComposeUtils.countItemsBefore(listOf(quiz("4", today.minusDays(2)), quiz("5", today.plusDays(1))), today))
    }
}
