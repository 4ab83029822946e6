/*
 * Action carrying answered question serials as a List that keeps order and duplicates.
 */
package app.settings

data class SetAnsweredQuestionSerials(
        val serials: List<String>
) : StateAction()
