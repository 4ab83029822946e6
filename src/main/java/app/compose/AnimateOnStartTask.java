package app.compose;

import Pc.A_2;

import Vc.j_2;

import a0.A0_2;
import a0.U;
import a0.X_2;

import ed.p_2;

import ve.w_2;

/**
 * create() copies the captured state into a fresh instance, so each run gets its own continuation.
 */
public final class AnimateOnStartTask extends j_2 implements p_2 {
    public final boolean animate;
    public final U alphaState;
    public final X_2 visibleState;

    public AnimateOnStartTask(boolean animate, U alphaState, X_2 visibleState, Tc.c_2 continuation) {
        super(2, continuation);
        this.animate = animate;
        this.alphaState = alphaState;
        this.visibleState = visibleState;
    }

    @Override // ed.p_2
    public final Object invoke(Object scope, Object continuation) {
        return ((AnimateOnStartTask) create((w_2) scope, (Tc.c_2) continuation)).invokeSuspend(A_2.a);
    }

    @Override
    public final Tc.c_2 create(Object value, Tc.c_2 continuation) {
        return new AnimateOnStartTask(this.animate, this.alphaState, this.visibleState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Uc.a_2 coroutineSuspended = Uc.a_2.COROUTINE_SUSPENDED;
        H1.d_2.B0(result);
        // When animate is false nothing changes, and the task completes at once without
        // suspending.
        if (this.animate) {
            ((A0_2) this.alphaState).i(3.0f);
            // Visibility is switched on only after the alpha call.
            this.visibleState.setValue(Boolean.TRUE);
        }
        return A_2.a;
    }
}
