package X9

import android.content.res.Resources
import app.billing.BillingPeriod
import app.settings.ApiProductSkuType
import app.settings.billingPeriod
import app.ui2.DateTimeKt
import com.cyriro.android.R
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Subscription
import java.time.format.DateTimeFormatter

/** The account details screen's texts: the subscription's two lines and the deletion request's alert. */
class ResourceLabels(
    val clock: DateTimeKt,
    val resources: Resources,
) {
    private val dateFormatter = DateTimeFormatter.ofPattern("MMMM d, yyyy")

    /** The plan, then when it renews, expires or expired; the free plan without one. */
    fun subscriptionLines(subscription: Subscription?): Pair<String, String> {
        if (subscription == null) {
            return resources.getString(R.string.account_details_no_subscription) to
                resources.getString(R.string.account_details_no_subscription_detail)
        }
        val plan = resources.getString(
            when (subscription.billingPeriod()) {
                BillingPeriod.MONTHLY -> R.string.subscription_monthly
                BillingPeriod.QUARTERLY -> R.string.subscription_quarterly
                BillingPeriod.YEARLY -> R.string.subscription_yearly
            }
        )
        val expiresAt = subscription.expiresAt.dateTime
        val date = dateFormatter.format(expiresAt)
        val status = when {
            !expiresAt.isAfter(clock.currentDateTime()) -> resources.getString(R.string.account_details_expired, date)
            subscription.autoRenews -> resources.getString(R.string.premiumprep_auto_renews_date_colon, date)
            else -> resources.getString(R.string.expires_when_defaulting, date)
        }
        return plan to status
    }

    /** Only a Google Play subscription is managed from the app (in the store's subscriptions page). */
    fun isManagedHere(subscription: Subscription?) = subscription?.platform == ApiProductSkuType.ANDROID

    fun deletionAlert(requested: ParseDate): String =
        resources.getString(R.string.account_details_deletion_requested, dateFormatter.format(requested.dateTime))
}
