/*
 * Selects an exam by guid and lets the resolver pick its valid version.
 */
package app.ui2

data class SelectExam(val examGuid: String): ExamSelection()
