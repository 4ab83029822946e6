package app.dispatch2

import app.ui2.SnackbarHelper
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import io.reactivex.rxjava3.functions.Consumer
import sheet.FilterEffect

/**
 * Multi-purpose callback whose behaviour is selected by [kind]; [target] holds the object it works on.
 */
class ActionDispatcher :
    Consumer<Any> {

    /**
     * Selects the branch every interface method takes. An instance only works with the methods its
     * kind expects, because other methods cast target to a type it may not have and throw
     * ClassCastException.
     */
    @JvmField
    val kind: Int

    @JvmField
    val target: Any

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    override fun accept(o1: Any) {
        // The kinds left out of this file (see README) do nothing here.
        when (kind) {
            0 -> {
                val action = o1 as FilterEffect
                val binder = target as FilterSheetBinder
                when (action) {
                    is FilterEffect.ApplySelection -> {
                        val fragment = binder.view as FilterBottomSheetFragment
                        val filters = action.selected
                        val listener = fragment.applyCallback
                        listener?.invoke(filters)
                        fragment.dismiss()
                    }
                    FilterEffect.Dismiss -> {
                        binder.snackbarHelper.showSnackbarResource(2132017441)
                        (binder.view as FilterBottomSheetFragment).dismiss()
                    }
                    FilterEffect.Idle -> Unit
                }
            }
        }
    }
}
