package app.quiz.ui2

import X0.K_2

import a0.X_2

class ToggleStateHandler : ed.l {
    val kind: Int
    val toggle: X_2<Any?>
    val onVisible: ed.l

    /**
     * The order of the arguments chooses the kind.
     */
    constructor(toggle: X_2<Any?>, onVisible: ed.l) {
        kind = 0
        this.toggle = toggle
        this.onVisible = onVisible
    }

    constructor(onVisible: ed.l, toggle: X_2<Any?>) {
        kind = 1
        this.onVisible = onVisible
        this.toggle = toggle
    }

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val k_ = o as K_2
                this.toggle.value = k_
                this.onVisible.invoke(k_)
                return Unit
            }
            else -> {
                // onVisible gets checked before the flip. The state is inverted from its own
                // value, not from checked.
                val checked = o as Boolean
                this.onVisible.invoke(checked)
                val state = this.toggle
                state.value = !(state.value as Boolean)
                return Unit
            }
        }
    }
}
