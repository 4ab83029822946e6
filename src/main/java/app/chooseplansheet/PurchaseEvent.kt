package app.chooseplansheet

import app.ui2.BillingResponse

/** What the billing client reports about a purchase, as the choose-plan screen takes it in. */
sealed class PurchaseEvent

/** No purchase under way (also after the user cancels the store's dialog). */
object PurchaseStarted : PurchaseEvent()

/** The store answered with a status. */
data class PurchaseResult(val response: BillingResponse) : PurchaseEvent()

/** The store acknowledged a purchase. */
object PurchaseFinished : PurchaseEvent()

object FreeTrialStarted : PurchaseEvent()
