package com.cyriro.android.settings.accountdetails

import X9.AccountDetailsViewModel
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import app.accountdetails.AccountDetailsPresenter
import app.chooseplan.BackPressedCallback
import app.ui.base.BaseViewModelFragment
import app.ui.base.ReceiverHolder
import com.cyriro.android.R
import databinding.AccountDetailsBinding
import io.reactivex.rxjava3.subjects.PublishSubject
import views.ViewFinder

/**
 * The account details screen (the settings tab's header, "edit account" and subscription info):
 * the user's name to edit, the exam, the subscription, help and the account's deletion.
 */
class AccountDetailsFragment : BaseViewModelFragment<AccountDetailsViewModel, AccountDetailsBinding>() {

    lateinit var presenter: AccountDetailsPresenter

    /** Whether the typed name differs from the saved one (set by the presenter). */
    var isEditing = false

    /** Off while a save is on its way (ActionDispatcher kind 8). */
    var interactionEnabled = true

    /** Back presses and the toolbar's up. */
    val sharedHelper = PublishSubject.create<Unit>()

    val onBackPressedCallback = BackPressedCallback(4, this)

    override val themeResId: Int?
        get() = 2132083244

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AccountDetailsBinding =
        AccountDetailsBinding.bind(inflater.inflate(R.layout.fragment_account_details, container, false))

    override fun getViewModelClass() = AccountDetailsViewModel::class.java

    override fun providePresenter(): ReceiverHolder<AccountDetailsViewModel> = presenter

    override fun setUpViews() {
        ViewFinder.setUpWindow(this)
        ViewFinder.setUpWindowInsets(this)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    override fun applyInsets(paddingInsets: Insets) {
        binding.appBar.updatePadding(top = paddingInsets.top)
    }
}
