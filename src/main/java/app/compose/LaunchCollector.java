/*
 * A two-argument suspend body that, once started with a scope, passes that scope, two nulls, a new
 * ButtonListenerFactory for host and the value 3 to y_2.w, then returns. create stores the scope
 * in collected, and invoke chains create and invokeSuspend.
 */
package app.compose;

import Pc.A_2;

import Vc.j_2;

import ed.p_2;

import ve.w_2;
import ve.y_2;

public final class LaunchCollector extends j_2 implements p_2 {
    public Object collected;
    public final y.d_2 host;

    public LaunchCollector(y.d_2 host, Tc.c_2 continuation) {
        super(2, continuation);
        this.host = host;
    }

    @Override // ed.p_2
    public final Object invoke(Object scope, Object continuation) {
        return ((LaunchCollector) create((w_2) scope, (Tc.c_2) continuation)).invokeSuspend(A_2.a);
    }

    @Override
    public final Tc.c_2 create(Object value, Tc.c_2 continuation) {
        LaunchCollector launchCollector = new LaunchCollector(this.host, continuation);
        // invokeSuspend reads collected, so it must be set here; an instance not made through
        // create would hand y_2.w a null scope.
        launchCollector.collected = value;
        return launchCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Uc.a_2 coroutineSuspended = Uc.a_2.COROUTINE_SUSPENDED;
        H1.d_2.B0(result);
        y_2.w((w_2) this.collected, null, null, new ButtonListenerFactory(this.host, null), 3);
        return A_2.a;
    }
}
