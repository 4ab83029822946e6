/*
 * Checks AppBundle.examMetadataFor, which filters the bundle's exam versions by a day, an optional
 * guid and an optional current exam.
 */
package com.cyriro.android.api.common

import java.time.LocalDate
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class AppBundleTest {
    /**
     * The id's length becomes the minor version, so each test exam has its own version; id bb
     * gives 1.2.0.
     */
    private fun exam(id: String, guid: String, deprecated: LocalDateTime? = null, discontinued: LocalDateTime? = null) =
        ExamMetadata(
            id, CompositeKey(guid, ExamVersion(1, id.length, 0)), ParsePointer("Exam", guid), guid, guid, "",
            emptyList(), null, ParseDate(LocalDateTime.of(2030, 1, 1, 0, 0)), false, null, null,
            deprecated?.let { ParseDate(it) }, discontinued,
        )

    @Test
    fun versionsOpenTodayOfOneExamOrAllAndTheCurrentOneInAnyCase() {
        val today = LocalDate.of(2026, 6, 1)
        val open = exam("a", "x")
        val deprecated = exam("bb", "x", deprecated = LocalDateTime.of(2026, 5, 1, 0, 0))
        val discontinuedLater = exam("ccc", "x", discontinued = LocalDateTime.of(2026, 7, 1, 0, 0))
        val other = exam("d", "y", discontinued = LocalDateTime.of(2026, 6, 1, 0, 0))
        val bundle = AppBundle("Bundle", listOf(open, deprecated, discontinuedLater, other))
        // The version deprecated before today drops out, and one discontinued later stays. With a
        // null guid the result is the same because exam d is discontinued on today itself.
        assertEquals(listOf(open, discontinuedLater), bundle.examMetadataFor(today, null, "x"))
        assertEquals(listOf(open, discontinuedLater), bundle.examMetadataFor(today, null, null))
        // Passing the deprecated version as the current one keeps it in the list, in bundle order.
        assertEquals(listOf(open, deprecated, discontinuedLater), bundle.examMetadataFor(today, deprecated, "x"))
    }
}
