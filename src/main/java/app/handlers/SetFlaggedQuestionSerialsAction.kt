/*
 * ScoringEvent holding flagged question serials, printed without the Action suffix.
 */
package app.handlers

data class SetFlaggedQuestionSerialsAction(
    val serials: List<String>,
) : ScoringEvent() {
    override fun toString(): String = "SetFlaggedQuestionSerials(serials=$serials)"
}
