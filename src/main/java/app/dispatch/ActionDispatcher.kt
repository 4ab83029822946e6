package app.dispatch

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Multi-purpose callback: [kind] selects the behaviour and [target] holds the object it works on.
 */
class ActionDispatcher :
    Consumer<Any>,
    OnCompleteListener<Any> {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(initial: Boolean) {
        kind = 25
        target = AtomicBoolean(initial)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> target = AtomicInteger(0)
        }
    }

    fun onStop() {}

    override fun accept(value: Any) {
        // The kinds left out of this file (see README) do nothing here.
        when (kind) {
        }
    }

    override fun onComplete(task: Task<Any>) {
        (target as CountDownLatch).countDown()
    }
}
