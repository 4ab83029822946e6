package app.settings

import app.billing.BillingPeriod
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.Subscription

/*
 * How the settings tab reads a subscription: its productId names the exam it is for (the exam's
 * guid, in any case), and a lapsed one counts as expired when it was still renewing and as
 * cancelled when its renewal had been turned off.
 */

/** Whether the subscription is for the exam with guid [examId]. */
fun Subscription.isFor(examId: String): Boolean = productId.equals(examId, ignoreCase = true)

fun Subscription.isActiveFor(examId: String): Boolean = isFor(examId) && isActive()

fun Subscription.isExpiredFor(examId: String): Boolean = isFor(examId) && !isActive() && autoRenews

fun Subscription.isCancelledFor(examId: String): Boolean = isFor(examId) && !isActive() && !autoRenews

/** Only a subscription that names what was bought counts. */
fun Subscription.isValid(): Boolean = productId != null

/** The plan, from the product id's ending (".monthly", ".quarterly", ".yearly"); monthly otherwise. */
fun Subscription.billingPeriod(): BillingPeriod = when {
    productId?.endsWith("yearly", ignoreCase = true) == true -> BillingPeriod.YEARLY
    productId?.endsWith("quarterly", ignoreCase = true) == true -> BillingPeriod.QUARTERLY
    else -> BillingPeriod.MONTHLY
}

/** The subscription for the exam of [key] that runs longest, or null. */
fun List<Subscription>.findSubscription(key: CompositeKey): Subscription? =
    filter { it.isFor(key.examGuid) }.maxByOrNull { it.expiresAt.dateTime }
