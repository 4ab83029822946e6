/*
 * Implements a suspending pointer handler as a hand-written state machine. create makes a fresh
 * copy for a new completion and stores the pointer scope in it, and invoke runs that copy at once.
 * At label 0 it awaits a down event through GestureSupport.awaitDown. The resulting change is
 * consumed, its position is wrapped in a PointValue and handed to action. At label 2 it awaits one
 * more change on PointerPass.Main and consumes it if it is not null.
 */
package app.compose.lambdas

import pointer.PointerEvents
import input.PointerScope
import input.PointerChange
import input.PointerPass
import base.UnitValue
import async.SuspendBlock
import callbacks.BinaryCallback
import callbacks.UnaryCallback
import continuations.ContinuationRef
import geometry.PointValue
import gestures.GestureSupport
import suspension.SuspendMarker

class MainDispatchSuspendLambda(
    @JvmField val action: UnaryCallback,
    completion: ContinuationRef
) : SuspendBlock(2, completion), BinaryCallback {

    @JvmField var scope: Any? = null
    @JvmField var label = 0

    override fun create(value: Any?, completion: ContinuationRef): ContinuationRef {
        val next = MainDispatchSuspendLambda(action, completion)
        next.scope = value
        return next
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as ContinuationRef) as MainDispatchSuspendLambda).invokeSuspend(UnitValue.value)
    }

    // Awaits the first change, passes its position to [action], then awaits the next change on the Main pass.
    override fun invokeSuspend(value: Any?): Any? {
        var result = value
        val coroutineSuspended = SuspendMarker.COROUTINE_SUSPENDED
        val pointerScope: PointerScope

        when (label) {
            0 -> {
                GestureSupport.checkResult(result)
                pointerScope = this.scope as PointerScope
                this.scope = pointerScope
                // label is set before the call that may suspend, so resuming enters branch 1 with
                // the awaited change as value.
                this.label = 1
                result = GestureSupport.awaitDown(pointerScope, this)
                if (result === coroutineSuspended) return coroutineSuspended
            }
            1 -> {
                pointerScope = this.scope as PointerScope
                GestureSupport.checkResult(result)
            }
            2 -> {
                GestureSupport.checkResult(result)
                (result as PointerChange?)?.consume()
                return UnitValue.value
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val change = result as PointerChange
        change.consume()
        val b = PointValue(change.position)
        action.invoke(b)
        // The scope is cleared here; branch 2 does not read it.
        this.scope = null
        this.label = 2
        val defaults = PointerEvents.settings
        val f = PointerEvents.awaitChange(pointerScope, PointerPass.Main, this)
        // If awaitChange returned a change directly, it is consumed below; after a suspension,
        // branch 2 consumes it on resume.
        if (f === coroutineSuspended) return coroutineSuspended
        (f as PointerChange?)?.consume()
        return UnitValue.value
    }
}
