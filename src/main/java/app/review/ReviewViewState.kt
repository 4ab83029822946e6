package app.review

import app.questions.ListRow
import app.questions.QuestionTab

/** The shown tab's rows, and the question count of each tab in QuestionTab order. */
data class ReviewViewState(val tab: QuestionTab, val rows: List<ListRow>, val tabCounts: List<Int>)
