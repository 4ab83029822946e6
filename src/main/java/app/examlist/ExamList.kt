package app.examlist

import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.Subject

/** An exam of the exam list, with how many of its subjects the user has completed. */
data class ExamListItem(
    val objectId: String,
    val compositeKey: CompositeKey,
    val examInfo: ParsePointer,
    val name: String?,
    val subjects: List<Subject>,
    val completedCount: Int,
    val isAvailable: Boolean?,
)

/** The exam list's input: the exams, those the user may open, the current one, and the header. */
data class QuizSync(
    val exams: List<ExamListItem>,
    val accessibleExams: List<ParsePointer>?,
    val currentExam: ExamListItem?,
    val showSubjectDisplay: Boolean,
)

/** A row of the exam list (LevelUpStateMapper.buildViewState). */
sealed class ExamListRow

/** The header over the list when it shows the subjects' display. */
object SubjectDisplay : ExamListRow()

/** The header over the list otherwise. */
object SubjectDisplayAll : ExamListRow()

data class SubjectRow(
    val exam: ExamListItem,
    val name: String?,
    val levelText: CharSequence,
    val completeBannerVisibility: Int,
    val isCurrentExam: Boolean,
) : ExamListRow()

data class LevelUpViewState(val rows: List<ExamListRow>)
