package app.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Presenter base: [primary] holds the subscriptions made for the view, [secondary] those made for
 * the resumed state.
 */
abstract class ReceiverHolder<VM : ViewModel> {
    @JvmField
    var secondary: Disposable? = null

    @JvmField
    var primary: Disposable? = null

    /** Stores the result of [createState]. Called from [BaseViewModelFragment.onSetupViewModel]. */
    open fun subscribe(viewModel: VM) {
        // Overwrites primary without disposing any earlier subscription. The matching dispose runs
        // in onDestroyView.
        primary = createState(viewModel)
    }

    /** Disposes the subscription stored by [subscribe]. Called from [BaseViewModelFragment.onClearViewModel]. */
    open fun disposeSubscription(viewModel: VM) {
        // Throws if subscribe never ran. primary stays set after dispose.
        val disposable = primary
            ?: throw UninitializedPropertyAccessException("lateinit property disposable has not been initialized")
        disposable.dispose()
    }

    /** Stores the result of [createDisposable]. Called from [BaseViewModelFragment.onResume]. */
    open fun subscribeOnResume(viewModel: VM) {
        // Replaced on every resume. onPause disposes it, so at most one resume subscription is
        // live.
        secondary = createDisposable(viewModel)
    }

    /** Disposes the subscription stored by [subscribeOnResume]. Called from [BaseViewModelFragment.onPause]. */
    open fun disposeResumeSubscription(viewModel: VM) {
        val onResumeDisposable = secondary
            ?: throw UninitializedPropertyAccessException("lateinit property onResumeDisposable has not been initialized")
        onResumeDisposable.dispose()
    }

    abstract fun createState(viewModel: VM): CompositeDisposable

    open fun createDisposable(viewModel: VM): Disposable = Disposable.empty()
}
