/*
 * Builds a card header as a Function3 that takes a receiver, a Composer and an Int of flags. In
 * order it shows the painter that u1_2.C builds from icon, then d_2.m with 10f, then the title
 * text in AppTypography.cardTitle. The icon and the title both take their colors from the O_2
 * object returned by k(Q_2.a), using fields o and a. The whole body runs only when the flags test
 * at the top does not choose the N() branch.
 */
package app.quiz.ui2

import F.k0_2

import X.I0_2
import X.O_2
import X.Q_2
import X.T2_2

import androidx.compose.runtime.Composer

import com.google.android.gms.internal.measurement.u1_2

import theme.AppTypography

class AdaptableCardHeader(val icon: Int, val title: String) :
    Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        o1 as F.t_2
        val composer = o2 as Composer
        val flags = (o3 as Number).toInt()
        // Masking with 0x11 keeps bits 0x10 and 0x01, so the test equals 16 only when 0x10 is set
        // and 0x01 is clear. For example, flags 16 goes on to x(), while 17 or 0 goes straight to
        // the else branch; because of && short-circuit, x() is never called for those.
        if ((flags and 0x11) == 16 && (composer as a0.m).x()) {
            composer.N()
        } else {
            val modifierCompanion = n0.o_2.B
            val composerImpl = composer as a0.m
            // The value from H() is reused across calls. QuizSemanticsLambda(1) is built and
            // passed to e0 only when H() returns the a0.j_2.a object itself (an identity check),
            // and T(1849434622) with p(false) brackets this lookup.
            composerImpl.T(1849434622)
            var rowSemantics = composerImpl.H()
            val empty = a0.j_2.a
            if (rowSemantics === empty) {
                // Kind 1 only casts its receiver and returns Unit, so this block sets no property
                // on the receiver.
                rowSemantics = QuizSemanticsLambda(1)
                composerImpl.e0(rowSemantics)
            }
            val rowSemanticsBlock = rowSemantics as ed.l
            composerImpl.p(false)
            val modifier = U0.n_2.b(modifierCompanion, rowSemanticsBlock)
            val measurePolicy = k0_2.a(F.k_2.a, n0.c_2.K, composerImpl, 0)
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val rowModifier = n0.a_2.c(composerImpl, modifier)
            val factory = M0.h_2.b
            composerImpl.X()
            // O chooses between l(factory) and h0(), and the three a0.b_2.p calls after it run in
            // either case.
            if (composerImpl.O) {
                composerImpl.l(factory)
            } else {
                composerImpl.h0()
            }
            a0.b_2.p(composerImpl, M0.h_2.e, measurePolicy)
            a0.b_2.p(composerImpl, M0.h_2.d, localMap)
            val setCompositeKeyHash = M0.h_2.f
            // o0.n_2.v runs when O is true or when H() differs from the P value captured earlier,
            // so an unchanged hash with O false does not reach it.
            if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
                o0.n_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            a0.b_2.p(composerImpl, M0.h_2.c, rowModifier)
            val painter = u1_2.C(icon, composerImpl, 0)
            val colorsLocal = Q_2.a
            I0_2.b(painter, null, null, (composerImpl.k(colorsLocal) as O_2).o, composerImpl, 48, 4)
            F.d_2.b(composerImpl, androidx.compose.foundation.layout.d_2.m(modifierCompanion, 10f))
            // A second bracketed lookup caches QuizSemanticsLambda(2), which, like kind 1, only
            // casts its receiver.
            composerImpl.T(1849434622)
            var titleSemantics = composerImpl.H()
            if (titleSemantics === empty) {
                titleSemantics = QuizSemanticsLambda(2)
                composerImpl.e0(titleSemantics)
            }
            val titleSemanticsBlock = titleSemantics as ed.l
            composerImpl.p(false)
            val text = U0.n_2.b(modifierCompanion, titleSemanticsBlock)
            val textColor = (composerImpl.k(colorsLocal) as O_2).a
            val style = AppTypography.cardTitle
            T2_2.b(
                title,
                text,
                textColor,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style,
                composerImpl,
                0,
                1572864,
                65528,
            )
            // This p(true) pairs with the X() call made before the node setup and comes after the
            // icon, gap and title calls; without it that X() stays unpaired.
            composerImpl.p(true)
        }
        return Unit
    }
}
