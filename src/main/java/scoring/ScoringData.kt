package scoring

import levelprogress.CompletionState

/** The level-up scoring screen's content: the progress widget's animation from [startState] to [endState], and its texts. */
data class ScoringData(
    val startState: CompletionState,
    val endState: CompletionState,
    val title: String,
    val subtitle: String,
)
