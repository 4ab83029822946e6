package app.quiz.ui

import a0.X_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Sets the first flag, then the second one a second later
fun visibilityDelayCoroutine(visibleFlag: X_2, delayedFlag: X_2): suspend CoroutineScope.() -> Unit = {
    visibleFlag.setValue(true)
    // Wait one second before setting the second flag
    delay(1000L)
    delayedFlag.setValue(true)
}
