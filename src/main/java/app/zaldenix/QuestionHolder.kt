package app.zaldenix

import androidx.recyclerview.widget.DiffUtil
import com.cyriro.android.api.common.ExamMetadata

/** A row of the exam-version list; [viewType] picks its holder in SelectExamVersionAdapter. */
abstract class QuestionHolder(val viewType: Int) {
    abstract val exam: ExamMetadata

    /** Rows are the same row when they are of one type for one exam version. */
    object DiffCallback : DiffUtil.ItemCallback<QuestionHolder>() {
        override fun areItemsTheSame(oldItem: QuestionHolder, newItem: QuestionHolder): Boolean =
            oldItem.viewType == newItem.viewType && oldItem.exam.id == newItem.exam.id

        override fun areContentsTheSame(oldItem: QuestionHolder, newItem: QuestionHolder): Boolean = oldItem == newItem
    }
}

/** The list's heading, during onboarding. */
data class ListRow(override val exam: ExamMetadata, val title: String) : QuestionHolder(0)

/** The list's heading, outside onboarding. */
data class ButtonHolder(override val exam: ExamMetadata, val title: String) : QuestionHolder(1)

/** One exam version, as ExamRowBuilder labels it. */
data class PlainHolder(
    override val exam: ExamMetadata,
    val metaData: String,
    val title: String,
    val icon: String,
    val isSelected: Boolean,
    val date: String?,
) : QuestionHolder(2)

/** The rows ExamRowBuilder builds for the version list. */
data class ExamRows(val rows: List<QuestionHolder>)
