// Stand-in for androidx.compose.runtime:runtime-rxjava3, which no registry here serves: its
// subscribeAsState, the one member the app calls (levelup.ComposeRowContentLambda).
@file:JvmName("RxJava3AdapterKt")

package androidx.compose.runtime.rxjava3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.reactivex.rxjava3.core.Observable

/**
 * The latest value of the observable as Compose state, [initial] until it emits. Subscribes while
 * the caller is in the composition.
 */
@Composable
fun <R, T : R & Any> Observable<T>.subscribeAsState(initial: R): State<R> {
    val state = remember { mutableStateOf(initial) }
    DisposableEffect(this) {
        val disposable = subscribe { state.value = it }
        onDispose { disposable.dispose() }
    }
    return state
}
