/*
 * Checks how ExamRowBuilder turns a State into rows for the version picker. A heading row comes
 * first: a ListRow during onboarding and a ButtonHolder otherwise. One PlainHolder per exam
 * follows in the given order, titled by its version with a current or latest suffix, marked when
 * selected and dated when a release date is known.
 */
package app.zaldenix

import org.robolectric.RuntimeEnvironment
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExamRowBuilderTest {
    private val builder = ExamRowBuilder(RuntimeEnvironment.getApplication().resources)

    /**
     * Versions of one guid that differ only in major number; releaseDate defaults to null, which
     * leaves the row without a date.
     */
    private fun exam(id: String, major: Int, released: LocalDateTime? = null) = ExamMetadata(
        id, CompositeKey("guid", ExamVersion(major, 0, 0)), ParsePointer("Exam", "guid"), "Nursing", "N",
        "", emptyList(), null, ParseDate(LocalDateTime.of(2030, 1, 1, 0, 0)), false, null, null, null, null,
        releaseDate = released,
    )

    @Test
    fun versionsAreLabelledCurrentOrLatestAndTheSelectedOneMarked() {
        val v1 = exam("a", 1, LocalDateTime.of(2026, 3, 5, 0, 0))
        val v2 = exam("b", 2)
        val v3 = exam("c", 3)
        val rows = builder.buildRows(
            State(currentExamMetadata = v1, selectedExamMetadata = v2, exams = listOf(v1, v2, v3), isOnboarding = true),
        ).rows
        assertTrue(rows[0] is ListRow)
        val versions = rows.drop(1).map { it as PlainHolder }
        // v1 is current, and v3 is the highest and not current, so it takes latest; v2 gets no
        // suffix even though it is the selected one.
        assertEquals(listOf("1.0.0 (current)", "2.0.0", "3.0.0 (latest)"), versions.map { it.title })
        assertEquals(listOf(false, true, false), versions.map { it.isSelected })
        // The date is the month's short name and the day, with no year.
        assertEquals(listOf("Released Mar 5", null, null), versions.map { it.date })
    }

    @Test
    fun theCurrentLabelWinsOverLatestAndOutsideOnboardingTheHeadingIsAButton() {
        val v1 = exam("a", 1)
        val v2 = exam("b", 2)
        // v2 is both current and the highest version, and it is labelled current only.
        val rows = builder.buildRows(State(currentExamMetadata = v2, exams = listOf(v1, v2), isOnboarding = false)).rows
        assertTrue(rows[0] is ButtonHolder)
        assertEquals(listOf("1.0.0", "2.0.0 (current)"), rows.drop(1).map { (it as PlainHolder).title })
    }
}
