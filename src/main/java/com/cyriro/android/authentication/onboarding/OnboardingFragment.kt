/*
 * Hosts the welcome pager: setUpViews gives the pager its adapter and wires the two arrow buttons,
 * and render enables or disables each arrow from the view state. providePresenter hands the base
 * class the binder, typed as a ReceiverHolder of OnboardingViewModel.
 */
package com.cyriro.android.authentication.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.ReceiverHolder
import databinding.FragmentOnboardingBinding
import onboarding.HiltViewModelFragment
import onboarding.OnboardingAdapter
import onboarding.OnboardingBinder
import onboarding.OnboardingViewModel
import onboarding.OnboardingViewState
import onboarding.PageArrowClickListener

/** The welcome carousel: image pages with arrows, and the log-in and create-account buttons. */
class OnboardingFragment : HiltViewModelFragment<OnboardingViewModel, FragmentOnboardingBinding>() {

    /**
     * Returned by providePresenter; being lateinit, it must be assigned before that call, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var binder: OnboardingBinder

    /**
     * Must be assigned before setUpViews runs, for the same reason; the pager shows its pages.
     */
    internal lateinit var adapter: OnboardingAdapter

    override fun providePresenter(): ReceiverHolder<OnboardingViewModel> = binder

    override fun getViewModelClass(): Class<OnboardingViewModel> = OnboardingViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentOnboardingBinding =
        FragmentOnboardingBinding.inflate(inflater, container, false)

    override fun setUpViews() {
        binding.pager.adapter = adapter
        // Each arrow gets its own PageArrowClickListener built on the same binding, differing only
        // in the second argument.
        binding.previousPage.setOnClickListener(PageArrowClickListener(binding, 0))
        binding.nextPage.setOnClickListener(PageArrowClickListener(binding, 1))
    }

    fun render(viewState: OnboardingViewState) {
        // Only the enabled flags change here; the pages themselves come from the adapter, not from
        // the view state.
        binding.previousPage.isEnabled = viewState.previousButtonIsEnabled
        binding.nextPage.isEnabled = viewState.nextButtonIsEnabled
    }
}
