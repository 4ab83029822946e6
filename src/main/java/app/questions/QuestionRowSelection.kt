/*
 * Holds a tapped question row together with the full row list. Two selections are equal when the
 * selected rows are equal and the row lists match element by element, in order.
 */
package app.questions

class QuestionRowSelection(
    val selectedRow: QuestionRow,
    val allRows: ArrayList<QuestionRow>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestionRowSelection) return false
        if (selectedRow != other.selectedRow) return false
        if (allRows != other.allRows) return false
        return true
    }

    override fun hashCode(): Int {
        var result = selectedRow.hashCode()
        result = 31 * result + allRows.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuestionRowSelection(selectedRow=$selectedRow, allRows=$allRows)"
    }
}
