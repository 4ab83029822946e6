/*
 * Sign-up screen as a passive view: the presenter returned by providePresenter reads the address
 * through email(), reacts to createAccountClicks() and pushes state back through setLoading() and
 * showEmailError(). The fragment holds no state of its own and only maps these calls onto the
 * bound views.
 */
package com.cyriro.android.authentication.createaccount

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.handler.CreateAccountPresenter
import app.handler.ExamContext
import app.ui.base.BaseViewModelFragment
import app.ui.base.ReceiverHolder
import com.cyriro.android.util.AccessibleText
import databinding.FragmentCreateAccountBinding
import io.reactivex.rxjava3.core.Observable
import views.setAccessibleText

/** Sign-up: an e-mail address, and the button that creates the account. */
class CreateAccountFragment : BaseViewModelFragment<ExamContext, FragmentCreateAccountBinding>() {

    /**
     * Has to be assigned before the base class asks providePresenter for it, because reading a
     * lateinit before then throws.
     */
    lateinit var presenter: CreateAccountPresenter

    override fun providePresenter(): ReceiverHolder<ExamContext> = presenter

    override fun getViewModelClass(): Class<ExamContext> = ExamContext::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCreateAccountBinding =
        FragmentCreateAccountBinding.inflate(inflater, container, false)

    override fun setUpViews() {
    }

    fun createAccountClicks(): Observable<Unit> = binding.createAccountButton.clicks()

    fun email(): String = binding.createAccountEmail.getText().toString()

    /**
     * Disabling the field while the button shows loading keeps the address from changing during a
     * running request.
     */
    fun setLoading(loading: Boolean) {
        binding.createAccountButton.setLoading(loading)
        binding.createAccountEmail.isEnabled = !loading
    }

    /** Shows the error on the e-mail field, or clears it with null. */
    fun showEmailError(error: AccessibleText?) {
        binding.createAccountEmail.showError = error != null
        binding.createAccountEmailError.isVisible = error != null
        // The error text is set only when an error is given, so clearing just hides the view and
        // leaves its old text in place.
        error?.let { binding.createAccountEmailError.setAccessibleText(it) }
    }
}
