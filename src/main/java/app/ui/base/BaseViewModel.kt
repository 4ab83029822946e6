package app.ui.base

import androidx.lifecycle.ViewModel
import sources.ValueSource
import streams.StreamDefaults
import subjects.StateSubject
import subjects.ValueStore

abstract class BaseViewModel : ViewModel() {
    /** Subject that receives the values passed to [setInput] and [setIfChanged]. */
    @JvmField
    val state: StateSubject = StateSubject.create()

    /** Stream built on [state]. */
    @JvmField
    val signal: ValueSource

    /** [signal] mapped through [processSeamEvent]. */
    @JvmField
    val seam: ValueSource

    /** [signal] mapped through [processOutputEvent]. */
    @JvmField
    val js: ValueSource

    /**
     * state is initialized before this block, so signal can wrap it. signal must exist before seam
     * and js, which both map over it.
     */
    init {
        val defaultHandler = StreamDefaults.defaultHandler
        val fallbackHandler = StreamDefaults.fallbackHandler
        signal = ValueSource(state, defaultHandler, fallbackHandler, 0)
        val seamSource = signal.map { processSeamEvent(it) }
        seam = ValueSource(seamSource, defaultHandler, fallbackHandler, 0)
        val outputSource = signal.map { processOutputEvent(it) }
        js = ValueSource(outputSource, defaultHandler, fallbackHandler, 0)
    }

    /** Transform a value of [signal] for [seam]. */
    abstract fun processSeamEvent(event: Any): Any

    /** Get the current state value. */
    val mutableLiveData: Any
        get() = (state.store as ValueStore).value!!

    /** Push a new value into the state. */
    fun setInput(event: Any) {
        // Emits every value, including one equal to the current value.
        state.emit(event)
    }

    /** Check if the given value differs from the current state value, and if so, set it. */
    fun setIfChanged(newValue: Any?) {
        // Compares with equals, so if the current value is "a", setIfChanged("a") emits nothing.
        // Throws NullPointerException when state holds no value yet.
        if (mutableLiveData != newValue) {
            state.emit(newValue)
        }
    }

    /** Transform a value of [signal] for [js]. */
    abstract fun processOutputEvent(value: Any): Any
}
