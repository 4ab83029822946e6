package app.review

import app.questions.QuestionTab
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Subject

/** The review tab: its data, the search, the subject filter, the tab shown and each tab's scroll place. */
data class ReviewState(
    val examMetadata: ExamMetadata? = null,
    val questions: Map<String, Question> = emptyMap(),
    val answers: List<Answer> = emptyList(),
    val flaggedSerials: Set<String> = emptySet(),
    val qotd: Question? = null,
    val hasPremiumAccess: Boolean = false,
    val searchText: String = "",
    val subjects: Set<Subject> = emptySet(),
    val tab: QuestionTab = QuestionTab.ALL,
    val scrollPositions: Map<QuestionTab, Int> = emptyMap(),
)
