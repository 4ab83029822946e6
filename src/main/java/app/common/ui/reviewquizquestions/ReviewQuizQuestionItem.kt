package app.common.ui.reviewquizquestions

import com.cyriro.android.api.common.Answer

/** One question of the reviewed quiz: its answer, the subject and the question's text. */
data class ReviewQuizQuestionItem(val answer: Answer, val title: String, val text: String)
