package levelup

/**
 * The recall-challenge row of the subjects page: locked until every subject is mastered. The
 * adapter picks LockedRecallRow or UnlockedRecallRow by position.
 */
enum class RecallCardState {
    LOCKED,
    UNLOCKED,
}
