/*
 * Contract between the select-subscription screen and its logic: render takes states in, and every
 * other method returns an Observable of one kind of user input. Four of them match the
 * SubscriptionAdapter's subjects for SKU picks, purchases, and card and plan selections.
 */
package app.common.ui.selectsubscription

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import io.reactivex.rxjava3.core.Observable

/**
 * The passive select-subscription view: it renders view states and reports the user's choices.
 */
interface SelectSubscriptionView {
    var presenter: SelectSubscriptionPresenter

    fun render(viewState: SelectSubscriptionViewState)

    fun skuSelections(): Observable<SkuDetails>

    fun purchases(): Observable<Purchase>

    fun cardSelections(): Observable<SelectSubscriptionEvent.CardSelected>

    fun planSelections(): Observable<SelectSubscriptionEvent.PlanSelected>

    /**
     * Emits a plain Int rather than an event type; the number's meaning is set by the implementing
     * view.
     */
    fun selectedCardViewTypeChanges(): Observable<Int>

    fun navigateUpClicks(): Observable<SelectSubscriptionEvent.UpTapped>

    fun privacyPolicyClicks(): Observable<SelectSubscriptionEvent.PrivacyPolicyTapped>

    fun termsClicks(): Observable<SelectSubscriptionEvent.TermsTapped>
}
