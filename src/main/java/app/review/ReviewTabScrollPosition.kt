/*
 * An immutable pair of a question tab and a list position, with value equality from the data
 * class.
 */
package app.review

import app.questions.QuestionTab

data class ReviewTabScrollPosition(
    val tab: QuestionTab,
    val position: Int
)
