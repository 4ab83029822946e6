package summary

import android.content.res.Resources
import com.cyriro.android.R
import com.cyriro.android.api.common.Subject

/** Describes a subject filter in one line, for example "Reviewed questions from 3 subjects". */
class SubjectSummaryBuilder(private val resources: Resources) {
    /**
     * No subject or every subject included reads as all subjects, a single one by its name.
     * includeAllQuestions, else includeReviewedQuestions, picks the kind of questions named. The
     * line is the same whether or not the filter is editable.
     */
    fun buildSubjectSummary(
        all: List<Subject>,
        included: Set<Subject>,
        includeAllQuestions: Boolean,
        includeReviewedQuestions: Boolean,
        editable: Boolean,
    ): String {
        val subjects = when {
            included.isEmpty() || all.all { it in included } -> resources.getString(R.string.subject_summary_all_subjects)
            included.size == 1 -> included.first().name
            else -> resources.getString(R.string.subject_summary_subjects, included.size)
        }
        val format = when {
            includeAllQuestions -> R.string.subject_summary_all_questions
            includeReviewedQuestions -> R.string.subject_summary_reviewed_questions
            else -> R.string.subject_summary_questions
        }
        return resources.getString(format, subjects)
    }
}
