package app.stats

/**
 * Where saving a newly picked exam date stands. The stats tab shows a progress dialog while it is
 * loading, an error dialog when it failed, and closes the dialog once it is saved.
 */
sealed class ScheduledExamDate

/** Nothing being saved. */
object ScheduledExamDateCleared : ScheduledExamDate() {
    override fun toString() = "ScheduledExamDateCleared"
}

object ScheduledExamDateLoading : ScheduledExamDate() {
    override fun toString() = "ScheduledExamDateLoading"
}

object ScheduledExamDateSaved : ScheduledExamDate() {
    override fun toString() = "ScheduledExamDateSaved"
}

object ScheduledExamDateError : ScheduledExamDate() {
    override fun toString() = "ScheduledExamDateError"
}
