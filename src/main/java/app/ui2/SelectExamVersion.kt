/*
 * Result asking the user to choose among versions of one exam.
 */
package app.ui2

data class SelectExamVersion(val examName: String,
                             val examGuid: String): ExamSelectionBase()
