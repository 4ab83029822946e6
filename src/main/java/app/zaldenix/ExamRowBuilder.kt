/*
 * Turns a State into the list rows for the exam version screen. It first finds the latest version,
 * then builds one PlainHolder per exam, labelled as current or latest. A subheader built from the
 * first exam is placed in front of those rows.
 */
package app.zaldenix

import android.content.res.Resources
import java.time.format.DateTimeFormatter

class ExamRowBuilder(private val resources: Resources) {
    /**
     * Both labels are read from resources once, when the builder is constructed, and reused for
     * every build.
     */
    private val latestLabel = resources.getString(2132018830)
    private val currentLabel = resources.getString(2132018821)
    private val dateFormatter = DateTimeFormatter.ofPattern("MMM d")

    /**
     * An empty exam list returns no rows at all, not even a subheader. This also keeps reduce and
     * first from throwing on an empty list.
     */
    fun buildRows(state: State): ExamRows {
        val exams = state.exams
        if (exams.isEmpty()) {
            return ExamRows(emptyList())
        }

        // The exam with the highest version; the first one wins on ties
        val latestExam = exams.reduce { maxG, exam ->
            if (maxG.compositeKey.examVersion < exam.compositeKey.examVersion) {
                exam
            } else {
                maxG
            }
        }

        val rows = exams.map {
            // Order matters here: when one exam is both the current and the latest, it gets the
            // current label. A null current metadata never matches any exam.
            val label = when (it.compositeKey) {
                state.currentExamMetadata?.compositeKey -> currentLabel
                latestExam.compositeKey -> latestLabel
                else -> ""
            }

            val metaData = it.releaseInfo?.message ?: ""
            // The label is joined to the version with no separator. For example, version 3 that is
            // the latest gives "3" followed by the latest label text.
            val title = "${it.compositeKey.examVersion}$label"
            val icon = it.icon ?: ""
            val isSelected = it.id == state.selectedExamMetadata?.id
            val date = it.releaseDate?.let {
                resources.getString(2132018599, dateFormatter.format(it))
            }
            PlainHolder(
                it,
                metaData,
                title,
                icon,
                isSelected,
                date,
            )
        }
        // The subheader is a ListRow while onboarding and a ButtonHolder otherwise. Either way it
        // uses the first exam in list order, not the latest one.
        val subheaderTitle = exams.first().compositeKey.examVersion.toString()
        val subheader = if (state.isOnboarding) {
            ListRow(exams.first(), subheaderTitle)
        } else {
            ButtonHolder(exams.first(), subheaderTitle)
        }
        return ExamRows(listOf(subheader) + rows)
    }
}
