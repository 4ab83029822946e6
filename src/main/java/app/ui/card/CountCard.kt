/*
 * Builds one count card from the constructor values alone. Inside a single node it adds, in a
 * fixed order: the title, an optional StatusChip for subtitle, an R1_2.g call in the divider
 * color, the pluralised count, and an optional detail line. The composer passed in is cast to m
 * and used for every group and node call, so any other Composer implementation fails at that cast.
 * Every path, including the early skip, returns A_2.a.
 */
package app.ui.card

import F.w_2
import F.z_2

import M0.h_2

import Pc.A_2

import X.O_2
import X.Q_2
import X.R1_2
import X.T2_2

import a0.m

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.runtime.Composer

import chip.StatusChip

import com.google.android.gms.internal.measurement.A1_2

import n0.o_2

import o0.n_2

import theme.AppColors
import theme.AppTypography
import theme.LocalAppColors

import u0.P_2

class CountCard(
    val count: Int,
    val title: String,
    val subtitle: String?,
    val detail: String?,
    val showSubtitle: Boolean,
) : Function3<z_2, Composer, Int, A_2> {

    override fun invoke(cardScope: z_2, composer: Composer, changed: Int): A_2 {
        // Skip rule: only N() runs when the bits 0x11 of changed equal 0x10 and x() is true. For
        // changed = 0x10 the mask gives 0x10, so the skip can apply. For changed = 0x11 it gives
        // 0x11, so the card is always rebuilt.
        if ((changed and 0x11) == 0x10 && (composer as m).x()) {
            composer.N()
            return A_2.a
        }

        val composerImpl = composer as m
        val outerModifier = androidx.compose.foundation.a_2.b(o_2.B, (composerImpl.k(Q_2.a) as O_2).n, P_2.a)
        // The padding call wraps outerModifier, so the four values are applied after the modifier
        // built from the n color of the O_2 read through k(Q_2.a).
        val columnModifier = androidx.compose.foundation.layout.c_2.m(outerModifier, 13f, 12f, 15f, 12f)

        // Column node: measure policy, composition locals, key hash and modifier
        val columnPolicy = w_2.a(F.k_2.c, n0.c_2.N, composer, 0)
        // The key hash and context are read before X() is called, then written into whichever node
        // O selects below.
        val compositeKeyHash = composerImpl.P
        val compositionContext = composerImpl.m()
        val composedColumnModifier = n0.a_2.c(composer, columnModifier)

        val factory = h_2.b
        composerImpl.X()
        // O chooses between l(factory) and h0(). The same flag also forces the key hash write two
        // steps later.
        if (composerImpl.O) {
            composerImpl.l(factory)
        } else {
            composerImpl.h0()
        }

        a0.b_2.p(composer, h_2.e, columnPolicy)
        a0.b_2.p(composer, h_2.d, compositionContext)
        val setCompositeKeyHash = h_2.f
        // The hash is written when O is set, or when H() differs from the value read from P, so an
        // unchanged hash is not set again.
        if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
            n_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        a0.b_2.p(composer, h_2.c, composedColumnModifier)

        val availableWidthModifier = androidx.compose.foundation.layout.d_2.c(o_2.B, 1.0f)
        val typography = AppTypography
        T2_2.b(title, availableWidthModifier, (composerImpl.k(LocalAppColors) as AppColors).textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, typography.title, composer, 48, 1572864, 65528)

        // Key 1156350731 opens a group that p(false) closes whether or not subtitle is null, so
        // the group is present in both cases.
        composerImpl.T(1156350731)
        if (subtitle != null) {
            val sub = subtitle
            val subtitleModifier = androidx.compose.foundation.layout.c_2.n(o_2.B, 0.0f, 4f, 0.0f, 0.0f, 13)
            // showSubtitle is passed only when the chip call runs. When subtitle is null it has no
            // effect.
            StatusChip.show(subtitleModifier, sub, showSubtitle, composer, 6, 0)
        }
        composerImpl.p(false)

        val paddedDividerModifier = androidx.compose.foundation.layout.c_2.n(o_2.B, 0.0f, 12f, 0.0f, 12f, 5)
        R1_2.g(paddedDividerModifier, 0.5f, (composerImpl.k(LocalAppColors) as AppColors).divider, composer, 54, 0)

        // count is used twice: as the quantity that picks the plural form of common_count, and as
        // its format argument. So count = 1 and count = 5 can give different wording.
        val countLabel = A1_2.s(composer).getQuantityString(app.runescape.memory.R.plurals.common_count, count, count)
        T2_2.b(countLabel, o_2.B, (composerImpl.k(LocalAppColors) as AppColors).textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, typography.body, composer, 48, 1572864, 65528)

        composerImpl.T(1156373113)
        // The detail group keyed 1156373113 follows the same pattern. When present, detail is
        // passed with textSecondary, the caption style and a HorizontalAlignElement(n0.c_2.N)
        // modifier.
        if (detail != null) {
            val det = detail
            val detailModifier = androidx.compose.foundation.layout.c_2.n(HorizontalAlignElement(n0.c_2.N), 0.0f, 4f, 0.0f, 0.0f, 13)
            T2_2.b(det, detailModifier, (composerImpl.k(LocalAppColors) as AppColors).textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, typography.caption, composer, 0, 1572864, 65528)
        }
        composerImpl.p(false)

        // This p(true) pairs with the only X() call, ending the node that holds all of the
        // children above.
        composerImpl.p(true)
        return A_2.a
    }
}
