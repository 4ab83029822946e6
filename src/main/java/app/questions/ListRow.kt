package app.questions

import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Subject

/** A row of the questions lists; viewType picks its holder in QuestionsListAdapter. */
sealed class ListRow(val viewType: Int)

/**
 * One answered question. showFlagIcon shows the flag, showLockIcon the lock of a premium
 * question, and isCorrect picks the correct mark (true) or the incorrect one.
 */
data class QuestionRow(
    val title: CharSequence,
    val highlightedText: CharSequence,
    val highlight: String?,
    val showFlagIcon: Boolean,
    val showLockIcon: Boolean,
    val isCorrect: Boolean,
    val answer: Answer,
) : ListRow(0)

/** The search row: the search text, the filter's label and the filtered subjects shown under it. */
data class InputRow(val value: String?, val label: String?, val subjects: List<Subject> = emptyList()) : ListRow(1)

data class LabelRow(val text: CharSequence) : ListRow(6)

object FlaggedEmptyRow : ListRow(3)

object IncorrectEmptyRow : ListRow(4)

object AllQuestionsEmptyRow : ListRow(5)

object CorrectEmptyRow : ListRow(7)

/** The button that removes the review list's subject filter. */
object RemoveFilterRow : ListRow(2)
