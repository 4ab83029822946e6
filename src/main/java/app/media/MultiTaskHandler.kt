/*
 * Routes RxJava callbacks by kind: as a Consumer it forwards items to a stored lambda or bumps a
 * counter held by a nested handler, and as a Function it toggles the choose-plan comparison table.
 * Each role casts target differently, so target must match the role used.
 */
package app.media

import android.os.SystemClock
import androidx.viewbinding.ViewBinding
import app.chooseplan.ChoosePlanViewModel2
import app.chooseplan.PlanState
import app.chooseplan.SetComparisonTableIsVisible
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared implementation of several callbacks; [kind] selects which behaviour runs
 * and [target] holds the object that behaviour works on.
 */
class MultiTaskHandler(
    val kind: Int,
    val target: Any?,
) : Function<Any, Any>, Consumer<Any>, ViewBinding {

    override fun accept(o: Any) {
        when (kind) {
            13 -> {
                // Kind 13 expects target to be a one-argument lambda; every other kind falls to
                // the counter branch.
                val cb = target as (Any?) -> Unit
                cb(o)
            }
            else -> {
                val count = (target as MultiTaskHandler).target as AtomicInteger
                // getAndIncrement returns the prior value, so only the call that finds the counter
                // at zero enters here.
                if (count.getAndIncrement() == 0) {
                    SystemClock.uptimeMillis()
                }
            }
        }
    }

    override fun apply(o: Any): Any {
        // Kind 12: the choose-plan comparison table's expand toggle.
        val view = target as ChoosePlanViewModel2
        val wasExpanded = (view.currentState() as PlanState).comparisonTableIsVisible
        val isExpanding = !wasExpanded
        // The flag is written only when expanding and only if still unset.
        if (!wasExpanded && !view.appPreferences.preferences.getBoolean("HasExpandedChoosePlanTable", false)) {
            view.appPreferences.preferences.edit()
                .putBoolean("HasExpandedChoosePlanTable", true)
                .apply()
        }
        // The result is the inverted state, e.g. visible false yields
        // SetComparisonTableIsVisible(true).
        return SetComparisonTableIsVisible(isExpanding)
    }

    override fun getRoot(): android.view.View = target as android.widget.TextView
}
