/*
 * Runs one of several merged one-argument bodies, chosen by kind, with first and second holding
 * the values that body captured. Kind 0 turns a view into a compose or native entry, and kind 1
 * attaches session replay to a view and window. Kinds 5 and 6 adjust a builder and map an entry
 * through a navigator, and kind 18 pushes device and session ids into a plugin. Any kind outside 0
 * to 18 rewrites a configuration's settings. Each branch relies on input, first and second having
 * the types it casts them to.
 */
package app.replay

import android.view.View
import android.view.Window
import com.amplitude.android.sessionreplay.SessionReplay
import com.segment.analytics.kotlin.core.Settings
import java.lang.reflect.Method
import java.util.LinkedHashMap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** Merged lambda bodies; [kind] selects which one runs. */
class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : ed.l {

    /**
     * Fixes kind at 2, so invoke later combines the function and target with the argument it
     * receives.
     */
    constructor(function: Function3<*, *, *, *>, target: pf.h_2) : this(2, function, target)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val view = input as View
            val node = first as ViewNode
            // The compose path needs both the flag and the class-name check against
            // "AndroidComposeView". Any other view, and every view while the flag is off, becomes
            // a native entry.
            if ((ListRow.composeEnabled.value as Boolean) &&
                te.i_2.e0(view.javaClass.name, "AndroidComposeView", false)
            ) {
                val tracker = second as ViewTracker
                // A view that is already detached drops its node id from the registry at once. An
                // attached view gets a listener built from the view, tracker and node instead.
                if (!view.isAttachedToWindow) {
                    tracker.registry.views.remove(node.id)
                } else {
                    view.addOnAttachStateChangeListener(TapEvent(view, tracker, node))
                }
                val method = ListRow.composeViewMethod.value as Method?
                val owner = method?.invoke(view) as? K0.x_2
                if (owner != null) ComposeViewEntry(owner, node, node.id, 0L) else null
            } else {
                NativeViewEntry(view, node)
            }
        }
        1 -> {
            val view = input as View
            (first as SessionReplay).attachToView(view, second as Window)
            Unit
        }
        2 -> {
            val next = input as ed.l
            A3.W_2(first as Function3<Any?, Any?, Any?, Any?>, second as pf.h_2, next)
        }
        3 -> {
            K0.Y_2.l(input as K0.Y_2, first as K0.Z_2, (second as u0.l).B)
            Unit
        }
        4 -> {
            K0.Y_2.l(input as K0.Y_2, first as K0.Z_2, (second as u0.V).M)
            Unit
        }
        5 -> {
            val builder = input as w3.G_2
            // All four fields start at -1 and only a and b are reset to 0, so the options receive
            // e=0, f=0, g=-1 and h=-1.
            val anim = w3.d_2()
            anim.a = -1
            anim.b = -1
            anim.c = -1
            anim.d = -1
            anim.a = 0
            anim.b = 0
            val options = builder.a
            options.e = anim.a
            options.f = anim.b
            options.g = anim.c
            options.h = anim.d
            val destination = first as w3.x_2
            if (destination is w3.z_2) {
                val controller = second as w3.C_2
                var inHierarchy = false
                // The scan stops at the first element equal to the controller's current C. A match
                // anywhere leaves builder.d and the flags untouched.
                for (parent in Xe.l.q(destination)) {
                    if (parent == controller.g()?.C) {
                        inHierarchy = true
                        break
                    }
                }
                // Only when the current destination is outside the target's hierarchy.
                if (!inHierarchy) {
                    // Sets builder.d from an id computed from the controller, then clears f and
                    // sets g.
                    builder.d = (se.m.X(se.m.W(w3.b_2.L, controller.i())) as w3.x_2).I
                    builder.f = false
                    builder.f = false
                    builder.g = true
                }
            }
            Unit
        }
        6 -> {
            val entry = input as w3.m
            val destination = entry.C
            // Returns null when the entry has no destination or the navigator yields none. If the
            // navigator returns the same destination, the entry itself comes back; a different one
            // produces a new entry whose arguments the new destination derives from the old ones.
            if (destination != null) {
                val navigator = first as w3.S_2
                val newDestination = navigator.c(destination, entry.a(), second as w3.F_2)
                if (newDestination == null) {
                    null
                } else if (newDestination == destination) {
                    entry
                } else {
                    val state = navigator.b()
                    val arguments = newDestination.c(entry.a())
                    val controller = state.h
                    p1.e_2.b(controller.a, newDestination, arguments, controller.j(), controller.p)
                }
            } else {
                null
            }
        }
        7 -> {
            val scope = input as K0.Y_2
            val offset = ((second as x.y_2).c as a0.A0_2).h()
            scope.d(first as K0.Z_2, 0, 0, offset)
            Unit
        }
        8 -> {
            val state = first as y.J_2
            val interaction = second as y.G_2
            // Hands the interaction to state.a and marks state.b true before returning a result
            // that carries both.
            state.a.c(interaction)
            (state.b as a0.G0_2).setValue(true)
            A6.i_2(7, state, interaction)
        }
        9 -> {
            // Passes UNDISPATCHED and flag 1 with a value built from second, then returns the
            // value built from 0, whatever the launched work does.
            ve.y_2.w(first as ve.w_2, null, ve.x_2.UNDISPATCHED, y.w0_2(second as y.y0_2, null), 1)
            y.x0_2(0)
        }
        10 -> {
            val owner = first as y.y0_2
            val other = second as y.y0_2
            // Kinds 10 and 12 add the second value to a list on the owner before building the
            // result from both.
            owner.j.add(other)
            A6.i_2(8, owner, other)
        }
        11 -> A6.i_2(9, first as y.y0_2, second as y.s0_2)
        12 -> {
            val owner = first as y.y0_2
            val item = second as y.v0_2
            owner.i.add(item)
            A6.i_2(10, owner, item)
        }
        13 -> {
            (first as w3.C_2).B(second as androidx.lifecycle.B_2)
            y.x0_2(1)
        }
        14 -> A6.i_2(12, first as a0.S0_2, second as y3.i_2)
        15 -> {
            val scope = input as w0.d_2
            scope.v0()
            // Kinds 15 and 16 both call v0 first and draw with 0.0f, null and 60. Kind 15 passes
            // field a of first, while kind 16 passes first itself.
            w0.g_2.U(scope, (first as u0.G_2).a, second as u0.n_2, 0.0f, null, 60)
            Unit
        }
        16 -> {
            val scope = input as w0.d_2
            scope.v0()
            w0.g_2.U(scope, first as u0.h_2, second as u0.n_2, 0.0f, null, 60)
            Unit
        }
        17 -> {
            (first as D.k_2).b(second as D.i_2)
            Unit
        }
        18 -> {
            val amplitude = first as r5.d_2
            val message = "SessionReplayPlugin Amplitude.isBuilt deviceId=" + amplitude.c() + " sessionId=" + amplitude.g()
            amplitude.k.d(message)
            val plugin = second as z5.i_2
            // The device id falls back to a fixed test string when it is null, while the session
            // id is passed through as returned.
            plugin.M.setDeviceId(amplitude.c() ?: "session-replay-test-device-id")
            plugin.M.setSessionId(amplitude.g())
            Unit
        }
        else -> {
            // Reached by every kind outside 0 to 18, negative ones included.
            val configuration = input as eb.m
            val source = first as n9.y_2
            configuration.d = Qc.v_2.B
            configuration.f = false
            val current = configuration.e
            // Either way the integrations object holds exactly one key. With existing settings,
            // plan, edge function, middleware, metrics and consent settings carry over; otherwise
            // the Settings defaults fill them.
            val settings = if (current != null) {
                val map = LinkedHashMap<String, JsonElement>()
                map["Customer.io Data Pipelines"] = eb.p_2.a
                val integrations = JsonObject(map)
                Settings(
                    integrations,
                    current.plan,
                    current.edgeFunction,
                    current.middlewareSettings,
                    current.metrics,
                    current.consentSettings,
                )
            } else {
                val map = LinkedHashMap<String, JsonElement>()
                map["Customer.io Data Pipelines"] = eb.p_2.a
                val integrations = JsonObject(map)
                Settings(integrations)
            }
            configuration.e = settings
            configuration.c = true
            // The casts to String throw if C or D holds another type, after settings and c have
            // already been changed.
            configuration.g = source.C as String
            configuration.h = source.D as String
            configuration.j = second as Dd.a_2
            Unit
        }
    }
}
