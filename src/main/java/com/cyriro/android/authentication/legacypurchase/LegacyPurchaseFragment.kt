/*
 * Shows the title and message that the presenter renders, plus a continue button whose clicks it
 * exposes. The screen's data arrives as the "params" argument. The presenter drives everything,
 * and its subscription runs from onSetupViewModel until onClearViewModel disposes it.
 */
package com.cyriro.android.authentication.legacypurchase

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import app.legacypurchase.LegacyPurchasePresenter
import app.ui.base.BaseBindingFragment
import com.cyriro.android.authentication.common.LegacyPurchaseFragmentParams
import databinding.FragmentLegacyPurchaseBinding
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/** The user's earlier purchases (argument "params"), and the way on to the exams. */
class LegacyPurchaseFragment : BaseBindingFragment<FragmentLegacyPurchaseBinding>() {

    lateinit var presenter: LegacyPurchasePresenter

    private var subscription: Disposable? = null

    /**
     * Read from the arguments on each access, and the !! throws when "params" is missing or is not
     * of this type.
     */
    val params: LegacyPurchaseFragmentParams
        get() = BundleCompat.getParcelable(requireArguments(), "params", LegacyPurchaseFragmentParams::class.java)!!

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLegacyPurchaseBinding =
        FragmentLegacyPurchaseBinding.inflate(inflater, container, false)

    override fun setUpViews() {
    }

    override fun onSetupViewModel() {
        subscription = presenter.subscribe()
    }

    /**
     * The field is null before onSetupViewModel, so nothing is disposed then. After disposal the
     * object stays in the field until the next setup replaces it.
     */
    override fun onClearViewModel() {
        subscription?.dispose()
    }

    fun render(title: String, message: String) {
        binding.legacyPurchaseTitle.text = title
        binding.legacyPurchaseMessage.text = message
    }

    fun continueClicks(): Observable<Unit> = binding.legacyPurchaseContinueButton.clicks()

    fun setLoading(loading: Boolean) {
        binding.legacyPurchaseContinueButton.setLoading(loading)
    }
}
