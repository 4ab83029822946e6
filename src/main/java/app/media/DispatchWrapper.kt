package app.media

import android.view.View
import android.widget.LinearLayout

import androidx.viewbinding.ViewBinding

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class DispatchWrapper(
    @JvmField val kind: Int,
    @JvmField var payload: Any?,
) : Function<Any, Any>,
    Consumer<Any>,
    ViewBinding {

    override fun apply(
        value: Any,
    ): Any {
        // Kind 11 hands each value to the Kotlin function in the payload.
        return (payload as (Any) -> Any).invoke(value)
    }

    override fun accept(value: Any) {
        // The kinds left out of this file (see README) do nothing here.
        when (kind) {
            20 ->
                (payload as () -> Unit).invoke()
        }
    }

    override fun getRoot(): View = payload as LinearLayout
}
