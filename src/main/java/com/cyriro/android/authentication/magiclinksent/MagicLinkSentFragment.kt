/*
 * Screen where the user enters the e-mailed code. The presenter sets the message text, reads
 * code(), listens to the login and resend click streams, and drives loading and error state. It
 * uses the same view model class as LoginFragment.
 */
package com.cyriro.android.authentication.magiclinksent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.login.LoginViewModel
import app.magiclinksent.MagicLinkSentPresenter
import app.ui.base.BaseViewModelFragment
import app.ui.base.ReceiverHolder
import com.cyriro.android.util.AccessibleText
import com.jakewharton.rxbinding4.view.clicks
import databinding.FragmentMagicLinkSentBinding
import io.reactivex.rxjava3.core.Observable
import views.setAccessibleText

/** The code e-mailed to the address given on the log-in screen (argument "email"), and logging in with it. */
class MagicLinkSentFragment : BaseViewModelFragment<LoginViewModel, FragmentMagicLinkSentBinding>() {

    lateinit var presenter: MagicLinkSentPresenter

    override fun providePresenter(): ReceiverHolder<LoginViewModel> = presenter

    override fun getViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMagicLinkSentBinding =
        FragmentMagicLinkSentBinding.inflate(inflater, container, false)

    override fun setUpViews() {
    }

    fun showMessage(message: String) {
        binding.magicLinkSentMessage.text = message
    }

    fun loginClicks(): Observable<Unit> = binding.magicLinkSentLoginButton.clicks()

    fun resendClicks(): Observable<Unit> = binding.magicLinkSentResendButton.clicks()

    fun code(): String = binding.magicLinkSentCode.getText().toString()

    /**
     * Only the login button shows loading and the code field is locked, while the resend button
     * stays enabled.
     */
    fun setLoading(loading: Boolean) {
        binding.magicLinkSentLoginButton.setLoading(loading)
        binding.magicLinkSentCode.isEnabled = !loading
    }

    /** Shows the error on the code field, or clears it with null. */
    fun showCodeError(error: AccessibleText?) {
        binding.magicLinkSentCode.showError = error != null
        binding.magicLinkSentCodeError.isVisible = error != null
        // The error text is set only when an error is given, so clearing just hides the view and
        // leaves its old text.
        error?.let { binding.magicLinkSentCodeError.setAccessibleText(it) }
    }
}
