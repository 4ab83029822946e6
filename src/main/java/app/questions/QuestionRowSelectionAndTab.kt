/*
 * Pairs a row selection with the tab it was made on and serves as the QuestionTapped payload.
 * Equality covers both fields, so the same row on different tabs gives unequal values.
 */
package app.questions

class QuestionRowSelectionAndTab(
    val selection: QuestionRowSelection,
    val tab: QuestionTab
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestionRowSelectionAndTab) return false
        if (selection != other.selection) return false
        if (tab != other.tab) return false
        return true
    }

    override fun hashCode(): Int {
        var result = selection.hashCode()
        result = 31 * result + tab.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuestionRowSelectionAndTab(selection=$selection, tab=$tab)"
    }
}
