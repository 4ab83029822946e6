/*
 * An input carrying a new content loading state into the State.
 */
package app.exam

data class SetLoadExamContentState(val state: LoadExamContentState) : InputHolder()
