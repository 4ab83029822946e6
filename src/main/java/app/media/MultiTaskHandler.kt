package app.media

import android.os.SystemClock
import androidx.viewbinding.ViewBinding
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared implementation of several callbacks; [kind] selects which behaviour runs
 * and [target] holds the object that behaviour works on.
 */
class MultiTaskHandler(
    val kind: Int,
    val target: Any?,
) : Consumer<Any>, ViewBinding {

    override fun accept(o: Any) {
        when (kind) {
            13 -> {
                val cb = target as (Any?) -> Unit
                cb(o)
            }
            else -> {
                val count = (target as MultiTaskHandler).target as AtomicInteger
                // Only the first call, when the previous count is 0, reaches the uptime read.
                if (count.getAndIncrement() == 0) {
                    SystemClock.uptimeMillis()
                }
            }
        }
    }

    override fun getRoot(): android.view.View = target as android.widget.TextView
}
