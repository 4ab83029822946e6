/*
 * Action carrying available question serials as a Set, so each serial appears once.
 */
package app.settings

data class SetAvailableQuestionSerials(
        val serials: Set<String>
) : StateAction()
