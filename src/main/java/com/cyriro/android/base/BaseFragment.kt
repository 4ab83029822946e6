package com.cyriro.android.base

import androidx.viewbinding.ViewBinding
import app.ui.base.BaseBindingFragment

/**
 * Base of the passive views: the binding comes from [inflateBinding], and the presenter from
 * [providePresenter] is subscribed while the view exists.
 */
abstract class BaseFragment : BaseBindingFragment<ViewBinding>() {

    /** Override to supply the presenter of this view. */
    abstract fun providePresenter(): BasePresenter

    override fun onSetupViewModel() {
        providePresenter().subscribe()
    }

    override fun onClearViewModel() {
        providePresenter().disposeSubscription()
    }
}
