package app.settings

/**
 * Whether the exam card shows the new-version prompt.
 */
data class SetAutoRenew(val showNewExamVersionPrompt: Boolean) : StateAction()
