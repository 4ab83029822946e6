/*
 * Builds the password-update screen by inflating its layout and resolving each required child view
 * into an UpdatePasswordBinding. If a view is not found, it throws a NullPointerException that
 * names the first one missing. Once the binding exists, setUpViews prepares the window and its
 * insets and registers onBackPressedCallback against the view lifecycle. applyInsets and
 * onVisibilityChanged then adjust padding as values arrive: the app bar takes the top inset, and
 * the root takes bottom padding equal to the reported height. The injected presenter is handed out
 * through providePresenter.
 */
package com.cyriro.android.settings.updatepassword

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import bindings.UpdatePasswordBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.cyriro.android.R
import com.cyriro.android.widget.PPTextField
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import app.chooseplan.BackPressedCallback
import app.ui.base.BaseViewModelFragment
import app.updatepassword.UpdatePasswordPresenter
import passwordflow.UpdatePasswordViewModel
import app.ui.base.ReceiverHolder
import views.ViewFinder

class UpdatePasswordFragment : BaseViewModelFragment<UpdatePasswordViewModel, UpdatePasswordBinding>() {

    /**
     * Filled in by injection; providePresenter returns it, so that call must not happen before
     * injection or the lateinit access throws.
     */
    @Inject
    lateinit var presenter: UpdatePasswordPresenter

    override val themeResId: Int?
        get() = 2132083244

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): UpdatePasswordBinding {
        val view = inflater.inflate(2131558507, container, false)
        // Holds the id of the lookup in progress. Each step overwrites it before searching, so
        // when a lookup returns null, control falls out of the nested checks with this id still
        // naming that view. For example, if the app bar is absent, missingId is R.id.appBar when
        // the exception is built.
        var missingId = R.id.composeFooter
        val composeFooter = ViewFinder.findChildViewById(R.id.composeFooter, view) as ComposeView?
        if (composeFooter != null) {
            missingId = R.id.appBar
            val appBar = ViewFinder.findChildViewById(R.id.appBar, view) as AppBarLayout?
            if (appBar != null) {
                missingId = R.id.confirmPasswordTextField
                val confirmPasswordTextField =
                    ViewFinder.findChildViewById(R.id.confirmPasswordTextField, view) as PPTextField?
                if (confirmPasswordTextField != null) {
                    missingId = R.id.contentLayout
                    val contentLayout = ViewFinder.findChildViewById(R.id.contentLayout, view)
                    if (contentLayout != null) {
                        missingId = R.id.passwordFooterButton
                        val passwordFooterButton =
                            ViewFinder.findChildViewById(R.id.passwordFooterButton, view) as Button?
                        if (passwordFooterButton != null) {
                            missingId = R.id.passwordTextField
                            val passwordTextField =
                                ViewFinder.findChildViewById(R.id.passwordTextField, view) as PPTextField?
                            if (passwordTextField != null) {
                                missingId = R.id.toolbar
                                val toolbar = ViewFinder.findChildViewById(R.id.toolbar, view) as MaterialToolbar?
                                if (toolbar != null) {
                                    // Reached only after all seven lookups succeed. The root is
                                    // cast to LinearLayout, so a layout with another root type
                                    // fails here with a ClassCastException rather than the
                                    // missing-view message.
                                    return UpdatePasswordBinding(
                                        view as LinearLayout,
                                        composeFooter,
                                        appBar,
                                        confirmPasswordTextField,
                                        contentLayout,
                                        passwordFooterButton,
                                        passwordTextField,
                                        toolbar
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getViewModelClass() = UpdatePasswordViewModel::class.java

    override fun providePresenter(): ReceiverHolder<UpdatePasswordViewModel> = presenter

    override fun setUpViews() {
        ViewFinder.setUpWindow(this)
        ViewFinder.setUpWindowInsets(this)
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so each
        // new view registers the same callback instance again.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    override fun applyInsets(paddingInsets: Insets) {
        with(binding.appBar) {
            // Only the top padding changes, so the app bar keeps its other padding as laid out.
            updatePadding(top = paddingInsets.top)
        }
    }

    override fun onVisibilityChanged(height: Int) {
        with(binding.root) {
            // Replaces any earlier bottom padding on the root; a height of 0 removes it.
            updatePadding(bottom = height)
        }
    }

    var isFirstLoad = true

    val backPressHolder = PublishSubject.create<Unit>()

    /**
     * Property initializers run at construction, so this exists before setUpViews registers it.
     */
    val onBackPressedCallback = BackPressedCallback(9, this)
}
