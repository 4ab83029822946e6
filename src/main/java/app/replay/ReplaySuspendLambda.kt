package app.replay

import ve.w_2

// Runs [delegate] with [scope] as its receiver.
internal suspend fun ReplaySuspendLambda(
    scope: w_2,
    delegate: suspend w_2.() -> Unit
) { scope.delegate() }
