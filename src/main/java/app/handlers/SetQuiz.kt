package app.handlers

import com.cyriro.android.api.common.Quiz

/**
 * Stores a whole Quiz, whose answers drive State.countAnsweredQuestions.
 */
internal data class SetQuiz(val quiz: Quiz) : SessionStorage()
