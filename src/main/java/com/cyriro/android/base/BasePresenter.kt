package com.cyriro.android.base

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Presenter of a passive view: [createState] subscribes the view to its data and inputs while the
 * view exists.
 */
abstract class BasePresenter {
    private var disposable: Disposable? = null

    /** Stores the result of [createState]. Called from [BaseFragment] once its views are set up. */
    fun subscribe() {
        disposable = createState()
    }

    /** Disposes what [subscribe] stored. Called from [BaseFragment] before its views are released. */
    fun disposeSubscription() {
        disposable?.dispose()
        disposable = null
    }

    abstract fun createState(): CompositeDisposable
}
