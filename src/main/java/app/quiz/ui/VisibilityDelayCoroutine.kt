package app.quiz.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Sets the first flag, then the second one a second later
fun visibilityDelayCoroutine(visibleFlag: MutableState<Boolean>, delayedFlag: MutableState<Boolean>): suspend CoroutineScope.() -> Unit = {
    visibleFlag.value = true
    // Wait one second before setting the second flag
    delay(1000L)
    delayedFlag.value = true
}
