/*
 * Routes values from RxJava streams and Play services task completions to one of several UI
 * actions, chosen by an integer kind fixed at construction, while the object acted on is held in a
 * mutable target. accept switches on kind and casts both the incoming value and target to the
 * types that kind expects. It then renders account-details or referral view state, shows a dialog,
 * handles a help menu item, prompts for an exam update, or shares a referral link. onComplete
 * ignores kind and treats target as a CountDownLatch, so any mismatch between kind, value and
 * target surfaces as a ClassCastException from these casts.
 */
package app.dispatch

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment
import app.datastore.MajorUpdateAvailable
import app.datastore.MinorUpdateAvailable
import app.datastore.SyncResult
import app.datastore.UpdateState
import app.accountdetails.AccountDetailsPresenter as AccountDetailsController
import app.accountdetails.AccountDetailsViewState
import databinding.AccountDetailsBinding
import app.referrals.ReferralFetchFailed
import app.referrals.ReferralFetched
import app.referrals.ReferralState
import app.referrals.ReferralsPresenter as ReferralsCoordinator
import app.referrals.ReferralsState
import app.ui2.ExamUpdateChecker
import app.ui2.UpdateDialogAction
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import com.cyriro.android.settings.help.HelpFragment
import com.cyriro.android.settings.referrals.ReferralsFragment
import databinding.ReferralsBinding
import links.LinkTagger
import io.reactivex.rxjava3.functions.Consumer
import util.openUrl
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Multi-purpose callback: [kind] selects the behaviour and [target] holds the object it works on.
 */
class ActionDispatcher :
    Consumer<Any>,
    OnCompleteListener<Any> {

    /**
     * Fixed for the object's lifetime; every branch of accept, and the casts it makes, depend on
     * it.
     */
    @JvmField
    val kind: Int

    /**
     * Public and mutable; the type it must hold depends on kind, and onComplete always requires a
     * CountDownLatch.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Shortcut for kind 25 that wraps the flag in an AtomicBoolean, so holders of target can
     * change it after construction.
     */
    constructor(initial: Boolean) {
        kind = 25
        target = AtomicBoolean(initial)
    }

    /**
     * Only kind 14 gets a target here, a counter starting at 0; every other kind leaves target
     * null until it is assigned.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> target = AtomicInteger(0)
        }
    }

    fun onStop() {}

    /**
     * Each branch casts value and target without checking first, so a value of the wrong type
     * throws ClassCastException instead of being skipped.
     */
    override fun accept(value: Any) {
        // The kinds left out of this file (see README) are its library cases; the last branch is the referral share.
        when (kind) {
            // Applies the whole account-details view state on every emission, so every control is
            // set each time, not just the ones that changed.
            8 -> {
                val state = value as AccountDetailsViewState
                val fragment = target as AccountDetailsFragment
                val binding = fragment.binding as AccountDetailsBinding
                val field = binding.textField
                field.showError = state.showFieldError
                val box = binding.alertBox
                box.setText(state.alertText)
                // 0 and 8 are the Android View visibility constants for visible and gone.
                box.visibility = if (state.showAlert) 0 else 8
                binding.primaryText.setText(state.primaryText)
                binding.secondaryText.setText(state.secondaryText)
                val editSubscription = binding.editSubscription
                editSubscription.visibility = if (state.showEditSubscription) 0 else 8
                val helpCenter = binding.helpCenter
                helpCenter.visibility = if (state.showHelpCenter) 0 else 8
                val deleteAccount = binding.deleteAccount
                deleteAccount.visibility = if (state.showDeleteAccount) 0 else 8
                val cancelAccountDeletion = binding.cancelAccountDeletion
                cancelAccountDeletion.visibility = if (state.showCancelAccountDeletion) 0 else 8
                val interactive = state.interactive
                fragment.interactionEnabled = interactive
                val toolbar = binding.toolbar
                val navigationIcon = toolbar.navigationIcon
                if (navigationIcon != null) {
                    // Alpha runs from 0 to 255, so a non-interactive icon is drawn at 102/255,
                    // about 40% opacity.
                    navigationIcon.alpha = if (interactive) 255 else 102
                }
                // Needs both flags: interactive true with canSave false still leaves the menu item
                // disabled.
                toolbar.menu.findItem(2131362578).isEnabled = interactive && state.canSave
                binding.topRow.isEnabled = interactive
                binding.middleRow.isEnabled = interactive
                field.isEnabled = interactive
                binding.bottomRow.isEnabled = interactive
                editSubscription.isEnabled = interactive && state.canEditSubscription
                helpCenter.isEnabled = interactive
                deleteAccount.isEnabled = interactive && state.canDeleteAccount
                cancelAccountDeletion.isEnabled = interactive
            }
            // Ignores the emitted Unit and builds a two-button dialog from the controller's
            // resources and dialog presenter.
            9 -> {
                value as Unit
                val controller = target as AccountDetailsController
                val message = controller.resources.getString(2132017188)
                val configs = arrayOf(
                    SimpleDialogFragment.ButtonConfig(2131363009, 2132017191, 2132083110, 2131099777),
                    SimpleDialogFragment.ButtonConfig(2131363008, 2132017189, 2132083121, 2131099783)
                )
                controller.dialogPresenter.showDialog(2132017190, message, configs, true)
            }
            // Maps a tapped item id to a help page or a navigator call; ids not listed fall into
            // the empty else branch and do nothing.
            17 -> {
                val itemId = value as Int
                val fragment = target as HelpFragment
                when (itemId) {
                    2131362398 -> openUrl(
                        fragment.browserUtil.context,
                        "https://help.studyapp.example/en/"
                    )
                    2131362399 -> openUrl(
                        fragment.browserUtil.context,
                        "https://help.studyapp.example/en/articles/3697799-how-does-the-subscription-work"
                    )
                    2131362400 -> fragment.navigator.presentIntercom()
                    2131362401 -> openUrl(
                        fragment.browserUtil.context,
                        "https://help.studyapp.example/en/articles/3697209-what-is-the-pass-guarantee"
                    )
                    2131362402 -> openUrl(
                        fragment.browserUtil.context,
                        "https://help.studyapp.example/en/articles/3698183-what-is-your-refund-policy"
                    )
                    2131362403 -> openUrl(
                        fragment.browserUtil.context,
                        "https://help.studyapp.example/en/articles/3697238-will-i-see-these-questions-on-the-real-exam"
                    )
                    else -> {}
                }
            }
            15 -> {
                val updateState = value as UpdateState
                val checker = target as ExamUpdateChecker
                val host = checker.updateCheckDialogUtil
                val fragments = host.fragmentManager.fragments
                // Skip while one of the host's own dialogs is already on screen.
                for (fragment in fragments) {
                    if (fragment is DialogFragment) {
                        val dialog = fragment.dialog
                        if (dialog != null && dialog.isShowing && host.updateDialogTags.contains(fragment.tag)) {
                            return
                        }
                    }
                }
                // The other states' prompts are in ActionDispatcher.kt.left-out (README).
                if (updateState is MinorUpdateAvailable) {
                    val exam = updateState.exam
                    // Minor updates pass 1 here and major updates pass 2; apart from that, both
                    // branches make the same checkThenInvoke call.
                    val onConfirm = UpdateDialogAction(checker, exam, 1)
                    checker.checkThenInvoke(exam, updateState.changes, onConfirm)
                } else if (updateState is MajorUpdateAvailable) {
                    val exam = updateState.exam
                    val onConfirm = UpdateDialogAction(checker, exam, 2)
                    checker.checkThenInvoke(exam, updateState.changes, onConfirm)
                } else if (updateState != SyncResult) {
                    throw NoWhenBranchMatchedException()
                }
            }
            22 -> {
                val state = value as ReferralsState
                val fragment = target as ReferralsFragment
                // The !! throws NullPointerException if the fragment's binding is null at the
                // moment a state arrives.
                val binding = fragment.binding!! as ReferralsBinding
                binding.copyText.setText(state.copy)
                val primaryButton = binding.primaryButton
                primaryButton.setLoading(state.primaryButtonLoading)
                val secondaryButton = binding.secondaryButton
                secondaryButton.setLoading(state.secondaryButtonLoading)
                // A single flag drives both buttons, so they are never enabled or disabled
                // independently.
                val enabled = state.enableButtons
                primaryButton.isEnabled = enabled
                secondaryButton.isEnabled = enabled
            }
            else -> {
                // Reached by every kind not matched above, so that kind must carry a ReferralState
                // value and a referrals coordinator as its target.
                val referralState = value as ReferralState
                val isFetched = referralState is ReferralFetched
                val coordinator = target as ReferralsCoordinator
                if (isFetched) {
                    // The referral code is appended unchanged after the query key, so a code of
                    // XY12 yields a query of referral=XY12.
                    val uri = Uri.parse(
                        "https://study.studyapp.example/register?referral=" + (referralState as ReferralFetched).referral.code
                    )
                    // Tags the link with the fragment's UTM parameters before sharing it as plain
                    // text through the system chooser.
                    val link = LinkTagger.tag(uri, coordinator.fragment.getUtmParams()).toString()
                    val fragment = coordinator.fragment
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.putExtra("android.intent.extra.TEXT", link)
                    intent.type = "text/plain"
                    fragment.startActivity(Intent.createChooser(intent, null))
                } else if (referralState == ReferralFetchFailed) {
                    ReferralsCoordinator.showError(coordinator)
                }
            }
        }
    }

    /**
     * Releases one count on the latch in target whether the task succeeded or failed, and
     * regardless of kind, so a thread waiting on the latch proceeds in either case.
     */
    override fun onComplete(task: Task<Any>) {
        (target as CountDownLatch).countDown()
    }
}
