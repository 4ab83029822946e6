// Stand-in for androidx.compose.runtime:runtime-rxjava3, which no registry here serves: only
// subscribeAsState, the one call the take-quiz screen makes. It subscribes while in the
// composition and holds the latest value as Compose state.
package androidx.compose.runtime.rxjava3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.reactivex.rxjava3.core.Observable

@Composable
fun <T : Any> Observable<T>.subscribeAsState(initial: T?): State<T?> {
    val state = remember { mutableStateOf(initial) }
    DisposableEffect(this) {
        val disposable = subscribe { state.value = it }
        onDispose { disposable.dispose() }
    }
    return state
}
