package app.dispatch

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import android.content.Intent
import android.net.Uri
import app.referrals.ReferralFetchFailed
import app.referrals.ReferralFetched
import app.referrals.ReferralState
import app.referrals.ReferralsPresenter as ReferralsCoordinator
import app.referrals.ReferralsState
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

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(initial: Boolean) {
        kind = 25
        target = AtomicBoolean(initial)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> target = AtomicInteger(0)
        }
    }

    fun onStop() {}

    override fun accept(value: Any) {
        // The kinds left out of this file (see README) are its library cases; the last branch is the referral share.
        when (kind) {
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
            22 -> {
                val state = value as ReferralsState
                val fragment = target as ReferralsFragment
                val binding = fragment.binding!! as ReferralsBinding
                binding.copyText.setText(state.copy)
                val primaryButton = binding.primaryButton
                primaryButton.setLoading(state.primaryButtonLoading)
                val secondaryButton = binding.secondaryButton
                secondaryButton.setLoading(state.secondaryButtonLoading)
                val enabled = state.enableButtons
                primaryButton.isEnabled = enabled
                secondaryButton.isEnabled = enabled
            }
            else -> {
                val referralState = value as ReferralState
                val isFetched = referralState is ReferralFetched
                val coordinator = target as ReferralsCoordinator
                if (isFetched) {
                    val uri = Uri.parse(
                        "https://study.studyapp.example/register?referral=" + (referralState as ReferralFetched).referral.code
                    )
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

    override fun onComplete(task: Task<Any>) {
        (target as CountDownLatch).countDown()
    }
}
