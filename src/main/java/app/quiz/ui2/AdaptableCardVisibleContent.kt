/*
 * Wraps content in a layout whose measure policy comes from F.w_2.a(F.k_2.c, n0.c_2.N), but only
 * when visible is true; when it is false nothing is called and Unit is returned. The content is
 * invoked with F.A_2.a as its receiver and 6 as its Int, between the X() call and the closing
 * p(true).
 */
package app.quiz.ui2

import androidx.compose.runtime.Composer

class AdaptableCardVisibleContent(
    val visible: Boolean,
    val content: i0.b_2
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        o1 as F.z_2
        val composer = o2 as Composer
        val flags = (o3 as Number).toInt()
        // The flags test is checked first, so the N() branch wins even when visible is true.
        if ((flags and 0x11) == 16 && (composer as a0.m).x()) {
            composer.N()
        } else if (visible) {
            val modifierCompanion = n0.o_2.B
            val measurePolicy = F.w_2.a(F.k_2.c, n0.c_2.N, composer, 0)
            val composerImpl = composer as a0.m
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val modifier = n0.a_2.c(composer, modifierCompanion)
            val factory = M0.h_2.b
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.l(factory)
            } else {
                composerImpl.h0()
            }
            a0.b_2.p(composer, M0.h_2.e, measurePolicy)
            a0.b_2.p(composer, M0.h_2.d, localMap)
            val setCompositeKeyHash = M0.h_2.f
            // As in the header, o0.n_2.v runs only when O is true or when H() no longer matches
            // the P value read above.
            if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
                o0.n_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            a0.b_2.p(composer, M0.h_2.c, modifier)
            val columnScope = F.A_2.a
            content.invoke(columnScope, composer, 6)
            composerImpl.p(true)
        }
        return Unit
    }
}
