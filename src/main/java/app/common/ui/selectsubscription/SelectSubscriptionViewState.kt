package app.common.ui.selectsubscription

import com.android.billingclient.api.Purchase
import com.cyriro.android.widget.PremiumCardSkuBlockView

/** The pager's cards and the info text under them, shown only when [isInfoVisible]. */
data class SelectSubscriptionViewState(
    val cards: List<SubscriptionCard>,
    val infoText: CharSequence?,
    val isInfoVisible: Boolean,
)

/** A page of the pager: its plans, and the purchase that already holds one of them, if any. */
data class SubscriptionCard(
    val title: CharSequence,
    val skuBlocks: List<PremiumCardSkuBlockView.SkuBlock>,
    val purchase: Purchase?,
)
