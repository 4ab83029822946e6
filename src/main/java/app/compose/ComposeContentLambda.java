/*
 * A composable callback that passes its stored theme, color, modifier, shape, enabled and focused
 * flags and content to u1_2.b, together with the composer it is invoked with.
 */
package app.compose;

import Pc.A_2;

import X.G_2;

import androidx.compose.runtime.Composer;

import com.google.android.gms.internal.measurement.u1_2;

import ed.p_2;

import n0.o_2;

public final class ComposeContentLambda implements p_2 {
    public final o_2 theme;
    public final long color;
    public final N.e_2 modifier;
    public final G_2 shape;
    public final boolean enabled;
    public final boolean focused;
    public final i0.b_2 content;

    public ComposeContentLambda(o_2 theme, long color, N.e_2 modifier, G_2 shape, boolean enabled, boolean focused, i0.b_2 content, int flags) {
        this.theme = theme;
        this.color = color;
        this.modifier = modifier;
        this.shape = shape;
        this.enabled = enabled;
        this.focused = focused;
        this.content = content;
    }

    @Override // ed.p_2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The changedArg given by the caller is ignored; the mask handed on is always computed
        // from the same fixed constant.
        int freezingMask = a0.b_2.r(1572865);
        u1_2.b(this.theme, this.color, this.modifier, this.shape, this.enabled, this.focused, this.content, composer, freezingMask);
        return A_2.a;
    }
}
