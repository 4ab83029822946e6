/*
 * Provides two content wrappers, chosen by kind. Kind 0 passes the Composer and 0 straight to
 * content, behind the same 0x11 flags test as the other Function3 classes. Any other kind skips
 * that test and builds an outer layout node. Inside it comes R1_2.g with color field A, then d_2.d
 * with 15f, then an inner node whose modifier is d_2.c(companion, 1.0f), in which content runs
 * with F.A_2.a. Two X() calls are open while content runs, and each one pairs with one of the
 * final two p(true) calls.
 */
package app.quiz.ui2

import X.O_2
import X.Q_2
import X.R1_2

import androidx.compose.runtime.Composer

class AnimatedVisibilityContent(
    val content: i0.b_2,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        when (kind) {
            0 -> {
                o1 as F.z_2
                val composer = o2 as Composer
                val flags = (o3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as a0.m).x()) {
                    composer.N()
                } else {
                    // Kind 0 gives content no receiver, only the Composer and 0, while the other
                    // branch passes a receiver, the Composer and 6.
                    content.invoke(composer, 0)
                }
                return Unit
            }
            else -> {
                // This branch has no N() shortcut, so its layout calls run on every invocation.
                o1 as x.v_2
                val composer = o2 as Composer
                (o3 as Number).toInt()
                val modifierCompanion = n0.o_2.B
                val arrangement = F.k_2.c
                val alignment = n0.c_2.N
                val measurePolicy = F.w_2.a(arrangement, alignment, composer, 0)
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
                // The setter objects are kept in locals because the inner node reuses them, along
                // with factory, for its own a0.b_2.p calls.
                val setMeasurePolicy = M0.h_2.e
                a0.b_2.p(composer, setMeasurePolicy, measurePolicy)
                val setLocalMap = M0.h_2.d
                a0.b_2.p(composer, setLocalMap, localMap)
                val setCompositeKeyHash = M0.h_2.f
                if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
                    o0.n_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                val setModifier = M0.h_2.c
                a0.b_2.p(composer, setModifier, modifier)
                val colorsLocal = Q_2.a
                // R1_2.g takes only field A of the O_2 colors; the null, the 0.0f, the 0 and the 3
                // are fixed.
                R1_2.g(null, 0.0f, ((composer as a0.m).k(colorsLocal) as O_2).A, composer, 0, 3)
                F.d_2.b(composer, androidx.compose.foundation.layout.d_2.d(modifierCompanion, 15f))
                val columnModifier = androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f)
                val innerMeasurePolicy = F.w_2.a(arrangement, alignment, composer, 0)
                // The inner P and m() are read after the outer setup is done, so the inner hash
                // comparison uses its own captured value and not the outer one.
                val innerCompositeKeyHash = composerImpl.P
                val innerLocalMap = composerImpl.m()
                val innerModifier = n0.a_2.c(composer, columnModifier)
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(factory)
                } else {
                    composerImpl.h0()
                }
                a0.b_2.p(composer, setMeasurePolicy, innerMeasurePolicy)
                a0.b_2.p(composer, setLocalMap, innerLocalMap)
                if (composerImpl.O || composerImpl.H() != innerCompositeKeyHash) {
                    o0.n_2.v(innerCompositeKeyHash, composerImpl, innerCompositeKeyHash, setCompositeKeyHash)
                }
                a0.b_2.p(composer, setModifier, innerModifier)
                val columnScope = F.A_2.a
                content.invoke(columnScope, composer, 6)
                // Two p(true) calls, inner then outer, pair with the two X() calls; removing
                // either one leaves an X() unpaired.
                composerImpl.p(true)
                composerImpl.p(true)
                return Unit
            }
        }
    }
}
