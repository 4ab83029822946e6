/*
 * Provides two Function3 bodies chosen by kind, and both are driven by count. Kind 0 draws the
 * painter from u1_2.C(count), placed through the receiver's a(companion, n0.c_2.G) and given field
 * a of the O_2 colors. Any other kind shows a badge only when count is above zero. Its modifier
 * chain adds CountBadgeSemantics, then u1_2.k with badgeBorder and a_2.b with badgeBackground on
 * shape N.f_2.a, and uses CountBadgeMeasurePolicy; the count's decimal text is drawn in
 * AppTypography.badgeCount. Both CountBadge objects are rebuilt when e(count) returns true or when
 * H() returns the a0.j_2.a object.
 */
package app.quiz.ui2

import F.n0_2
import F.o0_2

import K0.M_2

import X.I0_2
import X.O_2
import X.Q_2
import X.T2_2

import androidx.compose.runtime.Composer

import badge.CountBadgeMeasurePolicy
import badge.CountBadgeSemantics

import com.google.android.gms.internal.measurement.u1_2

import theme.AppColors
import theme.AppTypography
import theme.LocalAppColors

class CardModeContent(
    val count: Int,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        when (kind) {
            0 -> {
                val b = o1 as F.t_2
                val composer = o2 as Composer
                val flags = (o3 as Number).toInt()
                // When neither bit 2 nor bit 4 of flags is set, 4 is added if g(b) returns true
                // and 2 otherwise. For example, flags 0 with g true gives 4 and with g false gives
                // 2, while flags 2 keeps its value and g is not called. This adjusted value, not
                // the raw flags, goes to the 0x13 test.
                val changed = if ((flags and 6) == 0) flags or (if ((composer as a0.m).g(b)) 4 else 2) else flags
                // Masking with 0x13 keeps bits 0x10, 0x02 and 0x01, and 18 needs 0x10 and 0x02 set
                // with 0x01 clear. So changed 18 (flags 16 plus the added 2) reaches x(), while 20
                // (16 plus 4) masks to 16 and goes to the else branch.
                if ((changed and 0x13) == 18 && (composer as a0.m).x()) {
                    composer.N()
                } else {
                    val boxSemantics = b.a(n0.o_2.B, n0.c_2.G)
                    val colorsLocal = Q_2.a
                    val size = ((composer as a0.m).k(colorsLocal) as O_2).a
                    // The painter argument is u1_2.C(count), and field a is the same field the
                    // header uses for its title text color; 48 and 0 are fixed.
                    I0_2.b(u1_2.C(count, composer, 0), null, boxSemantics, size, composer, 48, 0)
                }
                return Unit
            }
            else -> {
                val b = o1 as n0_2
                val composer = o2 as Composer
                val flags = (o3 as Number).toInt()
                // The flags arithmetic is the same as in kind 0, but here b is an n0_2 and is cast
                // to o0_2 below to call a.
                val changed = if ((flags and 6) == 0) flags or (if ((composer as a0.m).g(b)) 4 else 2) else flags
                if ((changed and 0x13) == 18 && (composer as a0.m).x()) {
                    composer.N()
                } else {
                    val badgeCount = count
                    // A count of zero or less skips the badge and returns Unit. For example, count
                    // 0 draws nothing, while count 3 draws a badge that reads 3.
                    if (badgeCount > 0) {
                        val modifierCompanion = n0.o_2.B
                        val animatedCountState =
                            androidx.compose.foundation.layout.c_2.n(modifierCompanion, 0.0f, 0.0f, 12f, 0.0f, 11)
                        val alignment = n0.c_2.L
                        val badgeContent = (b as o0_2).a(animatedCountState, alignment)
                        val composerImpl = composer as a0.m
                        composerImpl.T(5004770)
                        // e(badgeCount) is called before H(), and a true result forces a new
                        // CountBadgeSemantics. With only the identity check, an object built for
                        // an earlier count could be reused.
                        val countChanged = composerImpl.e(badgeCount)
                        var semantics = composerImpl.H()
                        val empty = a0.j_2.a
                        if (countChanged || semantics === empty) {
                            semantics = CountBadgeSemantics(badgeCount)
                            composerImpl.e0(semantics)
                        }
                        val semanticsBlock = semantics as ed.l
                        composerImpl.p(false)
                        val contentSemantics = U0.n_2.c(badgeContent, false, semanticsBlock)
                        // LocalAppColors is read three times, each read bracketed by T(296610741)
                        // and p(false): once for the border color, once for the background and
                        // once for the text color.
                        composerImpl.T(296610741)
                        val color1 = LocalAppColors
                        val borderColors = composerImpl.k(color1) as AppColors
                        composerImpl.p(false)
                        val columnSemantics = borderColors.badgeBorder
                        val shape = N.f_2.a
                        // u1_2.k takes 1f, the badgeBorder value and the shape. The a_2.b call
                        // below is given the same shape object, so both share one outline.
                        val iconSemantics = u1_2.k(contentSemantics, 1f, columnSemantics, shape)
                        composerImpl.T(296610741)
                        val backgroundColors = composerImpl.k(color1) as AppColors
                        composerImpl.p(false)
                        val textSemantics =
                            androidx.compose.foundation.a_2.b(iconSemantics, backgroundColors.badgeBackground, shape)
                        composerImpl.T(5004770)
                        // The measure policy has its own e(badgeCount) check, so it is rebuilt
                        // under the same condition as the semantics lambda; both objects take the
                        // count in their constructor.
                        val countChangedForPolicy = composerImpl.e(badgeCount)
                        var badgePolicy = composerImpl.H()
                        if (countChangedForPolicy || badgePolicy === empty) {
                            badgePolicy = CountBadgeMeasurePolicy(badgeCount)
                            composerImpl.e0(badgePolicy)
                        }
                        val measurePolicy = badgePolicy as M_2
                        composerImpl.p(false)
                        val compositeKeyHash = composerImpl.P
                        val localMap = composerImpl.m()
                        val column = n0.a_2.c(composerImpl, textSemantics)
                        val factory = M0.h_2.b
                        composerImpl.X()
                        if (composerImpl.O) {
                            composerImpl.l(factory)
                        } else {
                            composerImpl.h0()
                        }
                        a0.b_2.p(composerImpl, M0.h_2.e, measurePolicy)
                        a0.b_2.p(composerImpl, M0.h_2.d, localMap)
                        val setCompositeKeyHash = M0.h_2.f
                        if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
                            o0.n_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                        }
                        a0.b_2.p(composerImpl, M0.h_2.c, column)
                        val baseline = 7f
                        val columnSemantics2 =
                            androidx.compose.foundation.layout.c_2.n(modifierCompanion, baseline, 0.0f, baseline, 2f, 2)
                        // The text is count's plain decimal string, so 12 becomes "12" and 150
                        // becomes "150", with no cap or abbreviation.
                        val text = badgeCount.toString()
                        composerImpl.T(296610741)
                        val textColors = composerImpl.k(color1) as AppColors
                        composerImpl.p(false)
                        T2_2.b(
                            text,
                            columnSemantics2,
                            textColors.badgeText,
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
                            AppTypography.badgeCount,
                            composerImpl,
                            48,
                            1572864,
                            65528,
                        )
                        // This p(true) pairs with the X() above, and both sit inside the count > 0
                        // branch.
                        composerImpl.p(true)
                    }
                }
                return Unit
            }
        }
    }
}
