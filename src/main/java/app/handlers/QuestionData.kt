package app.handlers

import com.cyriro.android.api.common.ExamQuestion
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.response.KeywordDefinition

/**
 * A loaded question of the quiz with its texts and choices from the exam content ([content], null
 * when the content lacks the serial) and the keyword definitions of its text.
 */
data class QuestionData(
    val question: Question,
    val content: ExamQuestion?,
    val definitions: List<KeywordDefinition>,
)
