/*
 * Holds RxJava functions that turn each review-tab input into a ReviewAction for
 * ReviewViewModel.reduce. The inputs are tab taps, exam changes, search text and queries, filter
 * changes, scroll stops and loaded data. @JvmField exposes each function as a static field for
 * Java callers.
 */
package app.review

import app.questions.QuestionTab
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.Subject
import com.cyriro.android.api.common.UserExamMetadata
import com.cyriro.android.api.response.ExamQuestions
import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function5
import model.QuizMode
import java.util.Optional

/** The review tab's inputs, each turned into a ReviewAction. */
object ReviewMappers {
    /**
     * Maps a tab by its position in QuestionTab.tabs, so the tab layout must list tabs in that
     * order, as ReviewFragment adds them.
     */
    @JvmField
    val TAB_SELECTED = Function<TabLayout.Tab, QuestionTab> { QuestionTab.tabs[it.position] }

    @JvmField
    val TAB_CHANGED = Function<QuestionTab, ReviewAction> { SetTab(it) }

    @JvmField
    val SOURCE_CHANGED = Function<ExamMetadata, ReviewAction> { SetExamData(it) }

    @JvmField
    val SEARCH_TEXT = Function<CharSequence, ReviewAction> { SetSearchText(it.toString()) }

    /**
     * The query text is ignored; every emission clears all saved scroll places.
     */
    @JvmField
    val SEARCH_QUERY = Function<CharSequence, ReviewAction> { ResetScrollPositions }

    @JvmField
    val FILTERS_CHANGED = Function<Set<Subject>, ReviewAction> { SetSubjectFilter(it) }

    /**
     * The state is not read. The filter becomes the empty set, which keeps all subjects.
     */
    @JvmField
    val REMOVE_FILTER = BiFunction<Unit, ReviewState, ReviewAction> { _, _ -> SetSubjectFilter(emptySet()) }

    /**
     * The position is saved under the tab that the state shows when the list comes to rest.
     */
    @JvmField
    val SCROLL_POSITION = BiFunction<Int, ReviewState, ReviewAction> { position, state ->
        SetScrollPosition(ReviewTabScrollPosition(state.tab, position))
    }

    /**
     * The exam's open questions, the latest answer of each (newest quiz first, mock exams left
     * out, only questions the exam holds), the flagged serials, the question of the day and premium
     * access.
     */
    @JvmField
    val REVIEW_DATA = Function5<ExamQuestions, List<Quiz>, UserExamMetadata, Optional<Question>, Boolean, ReviewAction> {
            questions, quizzes, metadata, qotd, hasPremiumAccess ->
        val questionsBySerial = questions.unlockedQuestionsById
        // Sorting newest first and then applying distinctBy keeps each question's latest answer.
        // For example, if serial 7 was answered today and last week, today's answer wins. Answers
        // to serials outside unlockedQuestionsById are dropped after that step.
        val answers = quizzes.asSequence()
            .filter { it.mode != QuizMode.MOCK_EXAM }
            .sortedByDescending { it.createdAt }
            .flatMap { it.answers }
            .distinctBy { it.questionSerial }
            .filter { it.questionSerial in questionsBySerial }
            .toList()
        // A null flagged list becomes an empty set, and an empty Optional becomes a null question
        // of the day.
        SetReviewData(
            questionsBySerial,
            answers,
            metadata.flaggedQuestionSerials.orEmpty().toSet(),
            qotd.orElse(null),
            hasPremiumAccess,
        )
    }
}
