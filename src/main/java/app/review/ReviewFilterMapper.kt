/*
 * Turns a ReviewState into the rows and tab counts of the review tab. Each answer is joined with
 * its question, filtered by subject and by search text, and made into a QuestionRow. The rows are
 * then split by QuestionTab, so every count reflects the current filter and search. Only the
 * selected tab's rows follow the header.
 */
package app.review

import android.content.res.Resources
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.questions.AllQuestionsEmptyRow
import app.questions.CorrectEmptyRow
import app.questions.FlaggedEmptyRow
import app.questions.IncorrectEmptyRow
import app.questions.InputRow
import app.questions.ListRow
import app.questions.QuestionRow
import app.questions.QuestionTab
import app.questions.RemoveFilterRow
import app.ui2.DateTimeKt
import com.cyriro.android.R

/** Builds the review tab's rows from its state. */
class ReviewFilterMapper(
    private val resources: Resources,
    private val datastore: Datastore,
    val clock: DateTimeKt,
    private val appPreferences: AppPreferences,
) {
    /**
     * The search row (with the subject filter as its label), the remove-filter button while a
     * filter is set, then the shown tab's questions or its empty row. Questions are kept when their
     * subject passes the filter and their text or subject contains the search, ignoring case.
     */
    fun toViewState(state: ReviewState): ReviewViewState {
        // Because of trimming, a search of only spaces filters nothing and gets no highlight.
        // InputRow below still receives the untrimmed text, so the field keeps what was typed.
        val search = state.searchText.trim()
        val rows = state.answers.mapNotNull { answer ->
            val question = state.questions[answer.questionSerial] ?: return@mapNotNull null
            // Subjects are compared by objectId, not by equality. A filter subject therefore
            // matches a question's subject even if their other fields differ.
            if (state.subjects.isNotEmpty() && state.subjects.none { it.objectId == question.subject.objectId }) {
                return@mapNotNull null
            }
            // The question text is read from the datastore's exam content on every call. Without
            // that content the text is empty, and only the subject name can match a search.
            val text = datastore.examContent?.items?.firstOrNull { it.serial == question.serial }?.question ?: ""
            // Matching ignores case. For example, the search "ohm" keeps a question whose text
            // contains "Ohm's law".
            if (search.isNotEmpty() && !text.contains(search, true) && !question.subject.name.contains(search, true)) {
                return@mapNotNull null
            }
            // highlight is a case-insensitive regex built from the escaped search, so characters
            // such as "." or "(" match literally. The lock shows on a premium question when there
            // is no premium access, unless it is today's question of the day.
            QuestionRow(
                title = question.subject.name,
                highlightedText = text,
                highlight = if (search.isNotEmpty()) "(?i)" + Regex.escape(search) else null,
                showFlagIcon = question.serial in state.flaggedSerials,
                showLockIcon = question.isPremium && !state.hasPremiumAccess && state.qotd?.serial != question.serial,
                isCorrect = answer.isCorrect,
                answer = answer,
            )
        }
        // Every tab filters the same rows. CORRECT and INCORRECT split ALL between them, and
        // FLAGGED overlaps both.
        val byTab = QuestionTab.tabs.associateWith { tab -> rows.filter { it.isIn(tab, state) } }
        // The label is set only while a subject filter is active. Whether it is null also decides
        // whether the remove-filter row appears.
        val label = if (state.subjects.isEmpty()) {
            null
        } else {
            resources.getString(R.string.review_filtered_by)
        }
        val header = listOfNotNull<ListRow>(InputRow(state.searchText, label, state.subjects.toList()), RemoveFilterRow.takeIf { label != null })
        // An empty tab shows one placeholder row for its kind. Its count still comes from byTab,
        // so it reports 0.
        val shown = byTab.getValue(state.tab).ifEmpty { listOf(emptyRow(state.tab)) }
        // tabCounts follows the order of QuestionTab.tabs, the same order ReviewFragment uses to
        // index its tabs.
        return ReviewViewState(state.tab, header + shown, QuestionTab.tabs.map { byTab.getValue(it).size })
    }

    /**
     * With no else branch, adding a QuestionTab value fails to compile until it is handled here
     * and in emptyRow.
     */
    private fun QuestionRow.isIn(tab: QuestionTab, state: ReviewState): Boolean = when (tab) {
        QuestionTab.ALL -> true
        QuestionTab.CORRECT -> answer.isCorrect
        QuestionTab.INCORRECT -> !answer.isCorrect
        // Uses the same flagged-set test as the row's flag icon.
        QuestionTab.FLAGGED -> answer.questionSerial in state.flaggedSerials
    }

    private fun emptyRow(tab: QuestionTab): ListRow = when (tab) {
        QuestionTab.ALL -> AllQuestionsEmptyRow
        QuestionTab.CORRECT -> CorrectEmptyRow
        QuestionTab.INCORRECT -> IncorrectEmptyRow
        QuestionTab.FLAGGED -> FlaggedEmptyRow
    }

}
