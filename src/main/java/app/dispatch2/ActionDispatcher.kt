package app.dispatch2

import io.reactivex.rxjava3.functions.Consumer

/**
 * Multi-purpose callback whose behaviour is selected by [kind]; [target] holds the object it works on.
 */
class ActionDispatcher :
    Consumer<Any> {

    /**
     * Selects the branch every interface method takes. An instance only works with the methods its
     * kind expects, because other methods cast target to a type it may not have and throw
     * ClassCastException.
     */
    @JvmField
    val kind: Int

    @JvmField
    val target: Any

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    override fun accept(o1: Any) {
        // The kinds left out of this file (see README) do nothing here.
        when (kind) {
        }
    }
}
