/*
 * A coroutine body that, when animate is true, sets the alpha state to 1.0 and marks the visible
 * state true, then ends without ever suspending. invoke makes a fresh copy through create and runs
 * invokeSuspend on it, so each launch gets its own continuation while every copy shares the same
 * two state holders. With animate false the body changes nothing and just returns Unit.
 */
package app.compose;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AnimateOnStartTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean animate;
    public final MutableFloatState alphaState;
    public final MutableState<Boolean> visibleState;

    public AnimateOnStartTask(boolean animate, MutableFloatState alphaState, MutableState<Boolean> visibleState, Continuation continuation) {
        // Arity 2 matches Function2, whose two arguments are the scope and the continuation.
        super(2, continuation);
        this.animate = animate;
        this.alphaState = alphaState;
        this.visibleState = visibleState;
    }

    @Override // Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((AnimateOnStartTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AnimateOnStartTask(this.animate, this.alphaState, this.visibleState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resumed failure is rethrown here, before either state holder is touched.
        ResultKt.throwOnFailure(result);
        if (this.animate) {
            this.alphaState.setFloatValue(1.0f);
            this.visibleState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
