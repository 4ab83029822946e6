/*
 * Log-in screen as a passive view of the presenter: it reads the address through email(), listens
 * to sendCodeClicks(), and pushes loading and error state back through setLoading() and
 * showEmailError(). Back presses go to a callback registered in setUpViews, which is handed this
 * fragment.
 */
package com.cyriro.android.authentication.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.chooseplan.BackPressedCallback
import app.login.LoginPresenter
import app.login.LoginViewModel
import app.ui.base.BaseViewModelFragment
import app.ui.base.ReceiverHolder
import com.cyriro.android.util.AccessibleText
import databinding.FragmentLoginBinding
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import views.setAccessibleText

/** Log in: the e-mail address a login code is sent to. */
class LoginFragment : BaseViewModelFragment<LoginViewModel, FragmentLoginBinding>() {

    lateinit var presenter: LoginPresenter

    /** Back presses, which the presenter handles. */
    val backPressHolder: PublishSubject<Unit> = PublishSubject.create()

    override fun providePresenter(): ReceiverHolder<LoginViewModel> = presenter

    override fun getViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLoginBinding =
        FragmentLoginBinding.inflate(inflater, container, false)

    override fun setUpViews() {
        // Because it is registered against viewLifecycleOwner, the callback is removed when the
        // view is destroyed, so a recreated view does not stack a second one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(10, this))
    }

    fun sendCodeClicks(): Observable<Unit> = binding.loginSendCodeButton.clicks()

    fun email(): String = binding.loginEmail.getText().toString()

    fun setLoading(loading: Boolean) {
        binding.loginSendCodeButton.setLoading(loading)
        // Locking the field while the button shows loading keeps the address fixed while the code
        // is being sent.
        binding.loginEmail.isEnabled = !loading
    }

    /** Shows the error on the e-mail field, or clears it with null. */
    fun showEmailError(error: AccessibleText?) {
        binding.loginEmail.showError = error != null
        binding.loginEmailError.isVisible = error != null
        error?.let { binding.loginEmailError.setAccessibleText(it) }
    }
}
