package levelprogress

/**
 * The state of one level of a level-up subject, as the level widgets show it. The label is the
 * level number as text.
 */
sealed class CompletionState {

    /** The text the widget shows for this level; Empty shows none. */
    fun labelText(): String = when (this) {
        is Done -> label
        is InProgress -> label
        is Pending -> label
        Empty -> ""
    }

    /** A level whose goal is reached; showBadge shows the badge in place of the gauge. */
    data class Done(val label: String, val showBadge: Boolean = false) : CompletionState()

    /** The current level, with its progress in percent. */
    data class InProgress(val label: String, val progress: Int) : CompletionState()

    /** A level not reached yet. */
    data class Pending(val label: String) : CompletionState()

    /** A full gauge with no label. */
    object Empty : CompletionState()
}
