/*
 * Immutable display state of the subject page, passing 1 to LevelUpPageViewState; the
 * completed-levels card state may be null.
 */
package levelup

data class LevelUpSelectSubjectsPageViewState(
    val headerIsVisible: Boolean,
    val subjects: ArrayList<Any>,
    val subjectsIsVisible: Boolean,
    val allSubjectsCompleted: Boolean,
    val showInlineError: Boolean,
    val recallCardState: RecallCardState,
    val allLevelsCompletedCardState: AllLevelsCompletedCardState?
) : LevelUpPageViewState(1)
