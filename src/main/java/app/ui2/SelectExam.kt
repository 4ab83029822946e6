package app.ui2

import app.selection.ExamSelection

/**
 * Picks an exam by guid, which resolves to content or a version choice.
 */
data class SelectExam(val examGuid: String): ExamSelection()
