package app.chooseplan.model

import app.ui2.BillingResponse
import com.android.billingclient.api.Purchase

/** The purchase step the screen is in. */
sealed class PlanAction

object NoAction : PlanAction()

object Loading : PlanAction()

object Restoring : PlanAction()

/** A purchase is being verified with the backend. */
data class Processing(val purchase: Purchase) : PlanAction()

/** A store status to tell the user about. */
data class MessageAction(val message: BillingResponse) : PlanAction()

/** A purchase that could not be verified. */
data class PurchaseAction(val purchase: Purchase) : PlanAction()

object PurchaseRequested : PlanAction()

object CloseRequested : PlanAction()
