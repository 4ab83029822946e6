/*
 * Holds two callbacks in one class, chosen by which constructor runs: the (toggle, onVisible)
 * order sets kind 0 and the (onVisible, toggle) order sets kind 1. Kind 0 stores a
 * TextLayoutResult in toggle and then forwards it to onVisible. Kind 1 forwards a Boolean and then
 * flips the Boolean held in toggle.
 */
package app.quiz.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class ToggleStateHandler : (Any?) -> Any? {
    val kind: Int
    val toggle: MutableState<Any?>
    val onVisible: (Any?) -> Any?

    constructor(toggle: MutableState<Any?>, onVisible: (Any?) -> Any?) {
        kind = 0
        this.toggle = toggle
        this.onVisible = onVisible
    }

    constructor(onVisible: (Any?) -> Any?, toggle: MutableState<Any?>) {
        kind = 1
        this.onVisible = onVisible
        this.toggle = toggle
    }

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val k_ = o as TextLayoutResult
                // The state is written before onVisible runs, so the callback sees the new layout
                // already stored.
                this.toggle.value = k_
                this.onVisible.invoke(k_)
                return Unit
            }
            else -> {
                val checked = o as Boolean
                this.onVisible.invoke(checked)
                val state = this.toggle
                // The flip ignores checked and reads the current value, so toggle must already
                // hold a non-null Boolean. For example, true becomes false whatever checked was.
                state.value = !(state.value as Boolean)
                return Unit
            }
        }
    }
}
