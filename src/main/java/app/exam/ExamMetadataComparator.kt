package app.exam

import com.cyriro.android.api.common.ExamMetadata

/**
 * Orders exams by name, ignoring case, then by version.
 */
class ExamMetadataComparator : Comparator<ExamMetadata> {
    override fun compare(a: ExamMetadata, b: ExamMetadata): Int =
        String.CASE_INSENSITIVE_ORDER.compare(a.name, b.name).takeIf { it != 0 }
            ?: a.compositeKey.examVersion.compareTo(b.compositeKey.examVersion)
}
