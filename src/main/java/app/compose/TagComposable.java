/*
 * A composable callback with two behaviours picked by kind: kind 0 treats payload as a content
 * lambda and calls it with the composer and 0; any other kind treats payload as a TagView, finds
 * its ViewTagHolder and draws it through u1_2.f. Both branches call N() instead when the changed
 * bits and the composer's x() allow skipping.
 */
package app.compose;

import Pc.A_2;

import a0.m;

import androidx.compose.runtime.Composer;

import com.google.android.gms.internal.measurement.u1_2;
import com.cyriro.android.study.TagView;

import ed.p_2;

import app.quiz.ui2.ViewTagHolder;

import java.util.Iterator;

import n0.o_2;

import u0.P_2;
import u0.q_2;

public final class TagComposable implements p_2 {
    public final int kind;
    public final Object payload;

    public TagComposable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // ed.p_2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // Work is skipped only when the low two bits equal 2 and x() is true; for example
                // changed 6 gives 6 & 3 = 2, so it may skip, while changed 1 gives 1 and always
                // runs.
                if ((changed & 3) != 2 || !((m) composer).x()) {
                    ((i0.b_2) this.payload).invoke(composer, (Object) 0);
                } else {
                    ((m) composer).N();
                }
                return A_2.a;
            default:
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                if ((changed2 & 3) != 2 || !((m) composer2).x()) {
                    // The view's sortOrder is the value matched against each ViewTagHolder id.
                    int i = ((TagView) this.payload).sortOrder;
                    Iterable iterable = ViewTagHolder.ALL;
                    Iterator it = iterable.iterator();
                    Object candidate;
                    // find the tag type whose id matches the view's
                    while (true) {
                        if (it.hasNext()) {
                            candidate = it.next();
                            if (((ViewTagHolder) candidate).id != i) {
                                // do nothing
                            } else {
                                break;
                            }
                        } else {
                            // Running out of entries leaves candidate null; if ids repeat, the
                            // first match in ALL wins.
                            candidate = null;
                            break;
                        }
                    }
                    ViewTagHolder viewTagHolderFindType = (ViewTagHolder) candidate;
                    if (viewTagHolderFindType == null) {
                        // An id with no entry in ALL fails here instead of drawing some default
                        // tag.
                        throw new IllegalArgumentException(e.a_2.j("Unknown TagType: ", i));
                    }
                    int i2 = ((TagView) this.payload).backgroundColor;
                    // A color of 0 means unset and is passed on as null; any other int goes
                    // through P_2.c into a q_2, and the text and border colors below follow the
                    // same rule.
                    q_2 backgroundColor = i2 == 0 ? null : new q_2(P_2.c(i2));
                    int i3 = ((TagView) this.payload).textColor;
                    q_2 textColor = i3 == 0 ? null : new q_2(P_2.c(i3));
                    q_2 borderColor = ((TagView) this.payload).borderColor == 0 ? null : new q_2(P_2.c(((TagView) this.payload).borderColor));
                    o_2 companion = o_2.B;
                    String subText = ((TagView) this.payload).subText;
                    u1_2.f(companion, viewTagHolderFindType, ((TagView) this.payload).labelText, backgroundColor, textColor, borderColor, subText, ((TagView) this.payload).isOutlined, composer2, 6, 0);
                } else {
                    ((m) composer2).N();
                }
                return A_2.a;
        }
    }
}
