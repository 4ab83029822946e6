package V9


/** The exam list's row builder (kind picks the row set). */
class ListBuilder(
    kind: Int,
)
