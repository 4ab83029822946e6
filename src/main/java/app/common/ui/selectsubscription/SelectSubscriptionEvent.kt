/*
 * Closed set of select-subscription inputs; the card and plan cases carry the tapped position or
 * the chosen SkuDetails.
 */
package app.common.ui.selectsubscription

import com.android.billingclient.api.SkuDetails

/** What the user does on the select-subscription screen. */
sealed class SelectSubscriptionEvent {
    data class CardSelected(val position: Int) : SelectSubscriptionEvent()

    data class PlanSelected(val skuDetails: SkuDetails) : SelectSubscriptionEvent()

    object PrivacyPolicyTapped : SelectSubscriptionEvent()

    object TermsTapped : SelectSubscriptionEvent()

    object UpTapped : SelectSubscriptionEvent()
}
