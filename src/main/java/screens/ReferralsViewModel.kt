package screens

import app.analytics.tracking.AnalyticsTracker
import app.datastore.Datastore
import app.datastore.ElkLogger
import app.levelup.LevelUpStateMapper
import app.referrals.ReferralFetchFailed
import app.referrals.ReferralFetched
import app.referrals.ReferralState
import app.referrals.ReferralsState
import app.ui.base.BaseViewModel
import com.cyriro.android.R
import com.cyriro.android.api.request.FetchReferralInfoRequest
import io.reactivex.rxjava3.core.Single
import model.UtmContent
import p5.ReferralAction
import p5.ReferralSource

/**
 * The referrals screen: the user's referral code (kept on the data store once fetched), the text
 * with the friends who joined, and the code for a share or a copy (a failed fetch can be retried
 * by either button). A share or copy is tracked with the screen's source.
 */
class ReferralsViewModel(
    val mapper: LevelUpStateMapper,
    val datastore: Datastore,
    val elkLogger: ElkLogger,
    val analytics: AnalyticsTracker,
) : BaseViewModel<UtmInput, Unit, ReferralsState>() {

    override fun mapInput(input: UtmInput) = Unit

    override fun processItem(item: UtmInput): ReferralsState {
        val resources = mapper.resources!!
        val copy = item.referral?.let {
            resources.getQuantityString(R.plurals.referrals_joined, it.redeemedUsersCount, it.redeemedUsersCount)
        } ?: resources.getString(R.string.referrals_body)
        return ReferralsState(copy, item.waitingButton == 1, item.waitingButton == 2, item.waitingButton == 0)
    }

    /** The referral code for [action]: the one held, else fetched with the action's button waiting. */
    fun referralFor(action: ReferralAction): Single<ReferralState> {
        val held = currentState().referral ?: datastore.referralInfo
        val referral = if (held != null) Single.just<ReferralState>(ReferralFetched(held)) else fetchReferral(if (action == ReferralAction.SHARE) 1 else 2)
        return referral.doOnSuccess { state ->
            if (state is ReferralFetched) {
                val source = if (currentState().utmParams.content == UtmContent.QUIZ_RESULTS) ReferralSource.QUIZ_RESULTS else ReferralSource.SETTINGS
                analytics.trackReferralShared(source, action)
            }
        }
    }

    /** Fetches the user's code with [waitingButton] loading; the screen shows it once fetched. */
    fun fetchReferral(waitingButton: Int): Single<ReferralState> {
        setInput(currentState().copy(waitingButton = waitingButton))
        val api = datastore.parseApi
        return api.execute { _, token -> api.service.fetchReferralInfo(token, api.primaryHeader(), api.secondaryHeader(), FetchReferralInfoRequest()) }
            .map { response ->
                val referral = response.referralInfo
                datastore.referralInfo = referral
                datastore.referralInfoSubject.onNext(referral)
                setInput(currentState().copy(waitingButton = 0, referral = referral))
                ReferralFetched(referral) as ReferralState
            }
            .onErrorReturn {
                setInput(currentState().copy(waitingButton = 0))
                ReferralFetchFailed
            }
            .subscribeOn(datastore.ioScheduler)
    }
}
