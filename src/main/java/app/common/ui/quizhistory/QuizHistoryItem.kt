package app.common.ui.quizhistory

import com.cyriro.android.api.common.Quiz

/** A row of the quiz history: the overall header, a month's header, or a quiz. */
sealed class QuizHistoryItem {
    data class Header(val text: String) : QuizHistoryItem()

    data class SectionHeader(val text: String) : QuizHistoryItem()

    data class Entry(val quiz: Quiz, val title: String, val subtitle: String) : QuizHistoryItem()
}
