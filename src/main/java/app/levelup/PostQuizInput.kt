package app.levelup

/** A change to the post-quiz animation's State, applied by ViewStateCombiner. */
sealed class PostQuizInput
