package app.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * @param S  The state that [setInput] and [setIfChanged] push.
 * @param E  What [mapInput] derives from a state, emitted by [navigationEvents].
 * @param VS What [processItem] derives from a state, emitted by [viewStates].
 */
abstract class BaseViewModel<S : Any, E : Any, VS : Any> : ViewModel() {
    /** Subject that receives the values passed to [setInput] and [setIfChanged]. */
    @JvmField
    val state: BehaviorSubject<S> = BehaviorSubject.create()

    /** Stream built on [state]. */
    @JvmField
    val states: Observable<S>

    /** [states] mapped through [mapInput]. */
    @JvmField
    val navigationEvents: Observable<E>

    /** [states] mapped through [processItem]. */
    @JvmField
    val viewStates: Observable<VS>

    /**
     * state is initialized before this block, so states can wrap it. states must exist before
     * navigationEvents and viewStates, which both map over it.
     */
    init {
        states = state.distinctUntilChanged()
        navigationEvents = states.map { mapInput(it) }.distinctUntilChanged()
        viewStates = states.map { processItem(it) }.distinctUntilChanged()
    }

    /** Transform a value of [states] for [navigationEvents]. */
    abstract fun mapInput(input: S): E

    /** Get the current state value. */
    fun currentState(): S = state.value!!

    /** Push a new value into the state. */
    fun setInput(event: S) {
        // Emits every value, including one equal to the current value.
        state.onNext(event)
    }

    /** Check if the given value differs from the current state value, and if so, set it. */
    fun setIfChanged(newValue: S) {
        // Compares with equals, so if the current value is "a", setIfChanged("a") emits nothing.
        // Throws NullPointerException when state holds no value yet.
        if (currentState() != newValue) {
            state.onNext(newValue)
        }
    }

    /** Transform a value of [states] for [viewStates]. */
    abstract fun processItem(item: S): VS
}
