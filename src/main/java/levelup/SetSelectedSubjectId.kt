/*
 * Action carrying the id of the subject the user chose.
 */
package levelup

internal data class SetSelectedSubjectId(val subjectId: String) : QuizAction()
