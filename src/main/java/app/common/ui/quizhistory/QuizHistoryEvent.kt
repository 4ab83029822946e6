/*
 * The inputs QuizHistoryView reports and QuizHistoryPresenter turns into callbacks.
 */
package app.common.ui.quizhistory

import com.cyriro.android.api.common.Quiz

sealed class QuizHistoryEvent {
    data class QuizTapped(val quiz: Quiz) : QuizHistoryEvent()

    object NavigateUpTapped : QuizHistoryEvent()
}
