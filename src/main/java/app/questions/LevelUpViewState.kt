package app.questions

import levelprogress.CompletionState

/** The level badge before this quiz and after it. */
data class LevelUpViewState(val previousBadge: CompletionState, val newBadge: CompletionState)
