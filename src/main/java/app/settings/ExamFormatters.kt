package app.settings

import android.content.res.Resources
import com.cyriro.android.api.common.ExamMetadata
import java.time.format.DateTimeFormatter

/**
 * Text helpers of the settings tab: kind 0 formats exam dates ("MMMM d, yyyy"), any other kind
 * subscription dates ("MMM d, yyyy") and exam name lists.
 */
class ExamFormatters(val resources: Resources, val kind: Int) {

    val dateFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern(if (kind == 0) "MMMM d, yyyy" else "MMM d, yyyy")

    /**
     * The exams' names joined with ", ", then [suffix], then [conjunction]; for example
     * "A, B." or "A (included)".
     */
    fun joinNames(exams: List<ExamMetadata>, suffix: String = "", conjunction: String = ""): String =
        exams.joinToString(", ") { it.name } + suffix + conjunction
}
