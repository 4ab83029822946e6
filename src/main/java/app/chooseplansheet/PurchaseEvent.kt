package app.chooseplansheet

import app.ui2.BillingResponse
import com.android.billingclient.api.Purchase

/** What the billing client reports about a purchase, as the choose-plan screen takes it in. */
sealed class PurchaseEvent

/** No purchase under way (also after the user cancels the store's dialog). */
object PurchaseStarted : PurchaseEvent()

/** The store answered with a status. */
data class PurchaseResult(val response: BillingResponse) : PurchaseEvent()

/** The store acknowledged a purchase. */
object PurchaseFinished : PurchaseEvent()

object FreeTrialStarted : PurchaseEvent()

/** The backend is verifying a purchase the store reported. */
data class PurchaseVerifying(val purchase: Purchase) : PurchaseEvent()

/** The backend refused to verify the purchase. */
data class PurchaseNotVerified(val purchase: Purchase) : PurchaseEvent()

/** The backend verified the purchase and added its subscription. */
object PurchaseVerified : PurchaseEvent()
