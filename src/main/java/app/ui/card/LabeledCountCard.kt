/*
 * Builds a card with the title and a StatusChip inside an inner node, and the pluralised count
 * after that inner node in the outer one. Both nodes are set up with the same sequence: read P and
 * m(), call X(), pick l(factory) or h0() according to O, then write the policy, context, key hash
 * and modifier under the h_2 keys. The two p(true) calls close them in reverse order, inner first.
 * Every path, including the early skip, returns A_2.a.
 */
package app.ui.card

import F.k0_2
import F.w_2
import F.z_2

import M0.h_2

import Pc.A_2

import X.O_2
import X.Q_2
import X.T2_2

import a0.m

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.Composer

import chip.StatusChip

import com.google.android.gms.internal.measurement.A1_2

import n0.o_2

import o0.n_2

import theme.AppColors
import theme.AppTypography
import theme.LocalAppColors

import u0.P_2

class LabeledCountCard(
    val title: String,
    val label: String,
    val count: Int,
    val emphasized: Boolean,
) : Function3<z_2, Composer, Int, A_2> {

    override fun invoke(cardScope: z_2, composer: Composer, changed: Int): A_2 {
        // Same mask rule as CountCard: with changed = 0x10 and x() true only N() runs. With
        // changed = 0x11 the card is rebuilt.
        if ((changed and 0x11) == 0x10 && (composer as m).x()) {
            composer.N()
            return A_2.a
        }

        val composerImpl = composer as m
        val outerModifier = androidx.compose.foundation.a_2.b(o_2.B, (composerImpl.k(Q_2.a) as O_2).n, P_2.a)
        val columnModifier = androidx.compose.foundation.layout.c_2.m(outerModifier, 13f, 12f, 15f, 12f)

        // Column node: measure policy, composition locals, key hash and modifier
        val columnPolicy = w_2.a(F.k_2.c, n0.c_2.N, composer, 0)
        val compositeKeyHash = composerImpl.P
        val compositionContext = composerImpl.m()
        val composedColumnModifier = n0.a_2.c(composer, columnModifier)

        // This factory and setCompositeKeyHash are reused for the inner node, so both nodes come
        // from the same h_2 values.
        val factory = h_2.b
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.l(factory)
        } else {
            composerImpl.h0()
        }

        // The policy, context, hash and modifier writes must follow X() and the l/h0 choice,
        // because they target the node selected there.
        a0.b_2.p(composer, h_2.e, columnPolicy)
        a0.b_2.p(composer, h_2.d, compositionContext)
        val setCompositeKeyHash = h_2.f
        if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
            n_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        a0.b_2.p(composer, h_2.c, composedColumnModifier)

        // Row node holding the title and the label
        val rowPolicy = k0_2.a(F.k_2.a, n0.c_2.K, composer, 0)
        // The inner node gets the plain o_2.B modifier. Any padding around its children comes only
        // from the outer node and the weight modifier below.
        val rowCompositeKeyHash = composerImpl.P
        val rowCompositionContext = composerImpl.m()
        val rowModifier = n0.a_2.c(composer, o_2.B)

        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.l(factory)
        } else {
            composerImpl.h0()
        }

        a0.b_2.p(composer, h_2.e, rowPolicy)
        a0.b_2.p(composer, h_2.d, rowCompositionContext)
        // The inner hash follows the same rule as the outer one: it is written when O is set or
        // H() differs from the value read from P.
        if (composerImpl.O || composerImpl.H() != rowCompositeKeyHash) {
            n_2.v(rowCompositeKeyHash, composerImpl, rowCompositeKeyHash, setCompositeKeyHash)
        }
        a0.b_2.p(composer, h_2.c, rowModifier)

        // A weight of zero or less would send the message to G.a_2.a. The 1.0f used in
        // LayoutWeightElement below is above zero.
        if (!(1.0f > 0.0)) {
            G.a_2.a("invalid weight; must be greater than zero")
        }
        // Only the title gets the weight modifier. The chip after it is given null for its
        // modifier and 1 as its last argument.
        val weightModifier = androidx.compose.foundation.layout.c_2.n(LayoutWeightElement(true, 1.0f), 0.0f, 0.0f, 8f, 0.0f, 11)
        val typography = AppTypography
        // Colors are read inside a group keyed 296610741 that is closed at once. The count text
        // below reads them inside a group with the same key.
        composerImpl.T(296610741)
        val titleColors = composerImpl.k(LocalAppColors) as AppColors
        composerImpl.p(false)
        T2_2.b(title, weightModifier, titleColors.textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, typography.label, composer, 0, 1572864, 65528)
        StatusChip.show(null, label, emphasized, composer, 0, 1)

        // This p(true) pairs with the second X(), closing the inner node after the title and chip.
        // The count text that follows goes into the outer node.
        composerImpl.p(true)

        val countModifier = androidx.compose.foundation.layout.c_2.n(HorizontalAlignElement(n0.c_2.N), 0.0f, 4f, 0.0f, 0.0f, 13)
        // count is both the quantity choosing the plural form and the format argument, so count =
        // 1 and count = 3 may give different text.
        val countLabel = A1_2.s(composer).getQuantityString(app.runescape.memory.R.plurals.common_count, count, count)
        composerImpl.T(296610741)
        val countColors = composerImpl.k(LocalAppColors) as AppColors
        composerImpl.p(false)
        // The count line uses textSecondary and the footnote style, with the
        // HorizontalAlignElement(n0.c_2.N) modifier plus the 4f padding value.
        T2_2.b(countLabel, countModifier, countColors.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, typography.footnote, composer, 0, 1572864, 65528)

        // Closes the outer node opened by the first X() call.
        composerImpl.p(true)
        return A_2.a
    }
}
