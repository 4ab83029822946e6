package app.levelup

/** Which celebration the post-quiz animation shows; NONE until the level-up info arrives. */
enum class PostQuizScreenType {
    NONE,
    LEVEL_UP_IN_PROGRESS,
    LEVEL_UP_COMPLETE,
    LEVEL_UP_SUBJECT_COMPLETE,
    LEVEL_UP_ALL_COMPLETE,
    RECALL_CHALLENGE,
}
