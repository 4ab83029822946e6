/*
 * Callable that takes two arguments and switches on caseIndex to run one of eleven bodies, casting
 * the three captured values and the arguments to whatever types that body needs. Case 0 and the
 * fallback branch read the first argument as a number; cases 1 to 9 read it as a Composer. Cases
 * 2, 5 and 8 inspect flag bits in the second argument before doing any work. Every path returns
 * the same value, Pc.A_2.a. If caseIndex does not match the types of the captured values, the cast
 * in that branch throws ClassCastException.
 */
package app.ui.lambda

import X.R1_2
import X.r2_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidComposeView
import kotlin.jvm.functions.Function3

/**
 * Lambda body shared by several call sites; [caseIndex] selects which one runs.
 */
class SwitchLambda(
    @JvmField val capture1: Any?,
    @JvmField val capture2: Any?,
    @JvmField val capture3: Any?,
    @JvmField val caseIndex: Int
) : kotlin.jvm.internal.m(2), ed.p_2 {

    /**
     * Takes an extra Int that is thrown away, so both constructors build the same instance from
     * the same captured values and caseIndex.
     */
    constructor(
        capture1: Any?,
        capture2: Any?,
        capture3: Any?,
        ignored: Int,
        caseIndex: Int
    ) : this(capture1, capture2, capture3, caseIndex)

    /**
     * Each branch does its own casts, so values of the wrong type fail only when that branch runs;
     * only cases 2, 5 and 8 read arg2.
     */
    override operator fun invoke(arg1: Any?, arg2: Any?): Any {
        val unit = Pc.A_2.a
        return when (caseIndex) {
            0 -> {
                val delta = (arg1 as Number).toFloat()
                val consumed = capture1 as kotlin.jvm.internal.A_2
                // Subtracts the running total already held in consumed.B from the incoming value;
                // with a delta of 10 and B of 4, available is 6.
                val available = delta - consumed.B
                val logic = capture2 as B.e1_2
                val offset = logic.g(logic.c(available))
                val target = (capture3 as B.b1_2).a
                val scrolled = logic.c(logic.f(B.e1_2.a(target, target.j, offset, 1)))
                // Adds to the captured holder, so the next call subtracts the larger total.
                consumed.B += scrolled
                unit
            }
            1 -> {
                val composer = arg1 as Composer
                // The literal passes through a0.b_2.r, and the result becomes the last argument;
                // cases 3, 4, 6, 7 and 9 follow the same pattern with their own literals.
                val changed = a0.b_2.r(49)
                K0.g0_2.a(capture1 as Modifier, capture2 as i0.b_2, capture3 as K0.M_2, composer, changed)
                unit
            }
            2 -> {
                val composer = arg1 as Composer
                val flags = (arg2 as Number).toInt()
                // Only the low two bits count: flags of 2 give shouldRun false, while 0, 1 or 3
                // give true; lowBit is 1 for odd flags, so 3 gives lowBit 1 and shouldRun true.
                val shouldRun = (3 and flags) != 2
                val lowBit = flags and 1
                val composerImpl = composer as a0.m
                // When K returns true, the captured values go to N0.u0_2.a with 0 as the last
                // argument; otherwise only N is called.
                if (composerImpl.K(lowBit, shouldRun)) {
                    N0.u0_2.a(capture1 as AndroidComposeView, capture2 as N0.f0_2, capture3 as i0.b_2, composerImpl, 0)
                } else {
                    composerImpl.N()
                }
                unit
            }
            3 -> {
                val composer = arg1 as Composer
                val changed = a0.b_2.r(1)
                // Calls the same function as case 2, but with an M0.v0_2 first argument and no
                // check of the flags.
                N0.u0_2.a(capture1 as M0.v0_2, capture2 as N0.f0_2, capture3 as i0.b_2, composer, changed)
                unit
            }
            4 -> {
                val composer = arg1 as Composer
                val changed = a0.b_2.r(385)
                O.c0_2.g(capture1 as Modifier, capture2 as S.T_2, capture3 as i0.b_2, composer, changed)
                unit
            }
            5 -> {
                val composer = arg1 as Composer
                // When the low two bits of arg2 equal 2 and x() returns true, the branch calls N
                // and returns early; any other value goes on to the full sequence.
                if ((3 and (arg2 as Number).toInt()) == 2) {
                    val skipping = composer as a0.m
                    if (skipping.x()) {
                        skipping.N()
                        return unit
                    }
                }
                val padding = X.S0_2.d
                val padded = androidx.compose.foundation.layout.c_2.l(capture1 as Modifier, 0.0f, padding, 1)
                val modifier = ld.K_2.K(androidx.compose.foundation.layout.c_2.o(padded), capture2 as z.B0_2, 14)
                val measurePolicy = F.w_2.a(F.k_2.c, n0.c_2.N, composer, 0)
                val composerImpl = composer as a0.m
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = n0.a_2.c(composer, modifier)
                val constructor = M0.h_2.b
                // The calls from X to p(true) run in a fixed order: O chooses between l with the
                // constructor and h0, then three values are written through a0.b_2.p, then the
                // content runs, then p(true) is called; case 8 repeats this order.
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.h0()
                }
                a0.b_2.p(composer, M0.h_2.e, measurePolicy)
                a0.b_2.p(composer, M0.h_2.d, localMap)
                val setCompositeKeyHash = M0.h_2.f
                // o0.n_2.v runs when O is true or when H() no longer equals the value of P read
                // before X.
                if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
                    o0.n_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                a0.b_2.p(composer, M0.h_2.c, materialized)
                (capture3 as i0.b_2).invoke(F.A_2.a, composer, 6)
                composerImpl.p(true)
                unit
            }
            6 -> {
                val composer = arg1 as Composer
                val changed = a0.b_2.r(385)
                // The star-projected Function3 cast checks no argument types.
                val content = capture3 as Function3<*, *, *, *>
                R1_2.k(capture1 as r2_2, capture2 as n0.o_2, content, composer, changed)
                unit
            }
            7 -> {
                val composer = arg1 as Composer
                val changed = a0.b_2.r(1)
                Y.s_2.a(capture1 as androidx.lifecycle.B_2, capture2 as ed.l, capture3 as ed.a_2, composer, changed)
                unit
            }
            8 -> {
                val composer = arg1 as Composer
                if ((3 and (arg2 as Number).toInt()) == 2) {
                    val skipping = composer as a0.m
                    if (skipping.x()) {
                        skipping.N()
                        return unit
                    }
                }
                val modifier = androidx.compose.ui.layout.a_2.c(n0.o_2.B, "Container")
                val state = capture1 as a0.X_2
                // Builds a reference to the captured state's value getter, which is passed
                // together with capture2 into O.C0_2 for the modifier.
                val valueGetter = N0.q_2(0, 1, a0.X_2::class.java, state, "value", "getValue()Ljava/lang/Object;")
                val drawModifier = androidx.compose.ui.draw.a_2.c(modifier, O.C0_2(9, valueGetter, capture2 as F.d0_2))
                val measurePolicy = F.p_2.d(n0.c_2.B, true)
                val composerImpl = composer as a0.m
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = n0.a_2.c(composer, drawModifier)
                val constructor = M0.h_2.b
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.h0()
                }
                a0.b_2.p(composer, M0.h_2.e, measurePolicy)
                a0.b_2.p(composer, M0.h_2.d, localMap)
                val setCompositeKeyHash = M0.h_2.f
                if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
                    o0.n_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                a0.b_2.p(composer, M0.h_2.c, materialized)
                (capture3 as i0.b_2).invoke(composer, 0)
                // The content was invoked just above with only the composer and 0, whereas case 5
                // also passes F.A_2.a and 6.
                composerImpl.p(true)
                unit
            }
            9 -> {
                val composer = arg1 as Composer
                val changed = a0.b_2.r(385)
                H1.d_2.F(capture1 as w3.m, capture2 as k0.f_2, capture3 as i0.b_2, composer, changed)
                unit
            }
            else -> {
                // Runs for any caseIndex outside 0 to 9, negatives included; the float and the
                // captured values go into a y3.t_2 block, which is handed to ve.y_2.w along with
                // two nulls and 3.
                val value = (arg1 as Number).toFloat()
                val block = y3.t_2(value, capture2 as y.g0_2, capture3 as w3.m, null)
                ve.y_2.w(capture1 as ve.w_2, null, null, block, 3)
                unit
            }
        }
    }
}
