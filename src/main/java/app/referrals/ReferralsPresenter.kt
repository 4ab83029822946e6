/*
 * Wires the referrals screen to its view model. createState hands view states to the dispatcher
 * and fetches a code once when none is held. It turns each button tap into a referral request: a
 * share request goes to the dispatcher with kind SHARE, while a copy request builds the tagged
 * link here and puts it on the clipboard. Every subscription goes into the CompositeDisposable
 * that createState returns, so disposing that one object stops them all.
 */
package app.referrals

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import app.chooseplansheet.ChoosePlanSheetUtil
import app.dispatch.ActionDispatcher
import app.ui.base.ReceiverHolder
import com.cyriro.android.R
import com.cyriro.android.settings.referrals.ReferralsFragment
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import links.LinkTagger
import p5.ReferralAction
import screens.ReferralsViewModel

/**
 * Shows the referrals screen's state (ActionDispatcher 22) and fetches the code it opens with;
 * the share button shares the tagged register link (ActionDispatcher's referral share), the copy
 * button puts it on the clipboard. A failed fetch says so.
 */
class ReferralsPresenter(
    val fragment: ReferralsFragment,
    val navigator: ChoosePlanSheetUtil,
) : ReceiverHolder<ReferralsViewModel>() {

    override fun createState(viewModel: ReferralsViewModel): CompositeDisposable {
        val binding = fragment.binding
        binding.toolbar.setNavigationOnClickListener { NavHostFragment.findNavController(fragment).navigateUp() }
        val disposables = CompositeDisposable()
        // observeOn moves each view state to the main thread before it reaches the dispatcher,
        // which works on the fragment's views.
        disposables.add(viewModel.viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe(ActionDispatcher(22, fragment)))
        // The opening fetch runs only while the state holds no referral and waitingButton is 1. In
        // any other case nothing is fetched here. Only a failed result is acted on in this
        // subscription.
        if (viewModel.currentState().referral == null && viewModel.currentState().waitingButton == 1) {
            disposables.add(
                viewModel.fetchReferral(1).observeOn(AndroidSchedulers.mainThread())
                    .subscribe { state -> if (state == ReferralFetchFailed) showError(this) },
            )
        }
        // switchMapSingle drops an earlier share request that is still running when the button is
        // tapped again. Only the latest tap's result reaches the dispatcher.
        disposables.add(
            binding.primaryButton.clicks()
                .switchMapSingle { viewModel.referralFor(ReferralAction.SHARE) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionDispatcher(SHARE, this)),
        )
        // Copy taps take the same path but are handled inline. A ReferralFetched builds the link;
        // any other state, such as ReferralFetchFailed, shows the error.
        disposables.add(
            binding.secondaryButton.clicks()
                .switchMapSingle { viewModel.referralFor(ReferralAction.COPY) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    if (state is ReferralFetched) {
                        // The code is appended to REGISTER_LINK and then tagged with the
                        // fragment's UTM parameters. For example, code ABC12 gives REGISTER_LINK +
                        // "ABC12" before tagging.
                        val link = LinkTagger.tag(Uri.parse(REGISTER_LINK + state.referral.code), fragment.getUtmParams()).toString()
                        val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The link serves as both the clip's label and its text.
                        clipboard.setPrimaryClip(ClipData.newPlainText(link, link))
                        Snackbar.make(binding.root, R.string.referrals_link_copied, Snackbar.LENGTH_SHORT).show()
                    } else {
                        showError(this)
                    }
                },
        )
        // The returned container holds three or four subscriptions, depending on whether the
        // opening fetch was started.
        return disposables
    }

    companion object {
        /** ActionDispatcher's kind for a fetched code to share (its last branch). */
        const val SHARE = 23

        /**
         * Ends with the query key, so the code is concatenated directly after it.
         */
        const val REGISTER_LINK = "https://study.studyapp.example/register?referral="

        /** The code could not be fetched. */
        fun showError(presenter: ReferralsPresenter) {
            // Anchored to the fragment's root view, so it needs a live binding. It is called only
            // from the main-thread subscriptions above.
            Snackbar.make(presenter.fragment.binding.root, R.string.referrals_error, Snackbar.LENGTH_SHORT).show()
        }
    }
}
