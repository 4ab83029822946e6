/*
 * A SessionStorage data class carrying one QuestionGridTab, compared by value.
 */
package app.handlers

import app.questiongrid.QuestionGridTab

internal data class SetSelectedQuestionGridTab(val tab: QuestionGridTab) : SessionStorage()
