package app.billing

import com.android.billingclient.api.ProductDetails
import java.time.Period

/** Unit of a subscription's ISO 8601 billing period (P1M, P3M, P1Y). */
enum class PeriodUnit {
    MONTH,
    YEAR
}

/** The recurring price of the product: the last pricing phase of its first subscription offer. */
val ProductDetails.pricingPhase: ProductDetails.PricingPhase?
    get() = subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()

/** The recurring price in micro-units of its currency; 0 without a price. */
val ProductDetails.priceMicros: Long
    get() = pricingPhase?.priceAmountMicros ?: 0L

/** The recurring price as the store formats it; empty without a price. */
val ProductDetails.formattedPrice: String
    get() = pricingPhase?.formattedPrice ?: ""

private val ProductDetails.period: Period
    get() = Period.parse(pricingPhase?.billingPeriod ?: throw IllegalStateException("No billing period: $productId"))

/** YEAR for a period of whole years, else MONTH. */
val ProductDetails.periodUnit: PeriodUnit
    get() = if (period.years > 0) PeriodUnit.YEAR else PeriodUnit.MONTH

/** How many periodUnits one billing period lasts. */
val ProductDetails.periodCount: Int
    get() = period.let { if (it.years > 0) it.years else it.months }

/** The plan by its length in months: 1, 3 or 12. */
val ProductDetails.billingPeriod: BillingPeriod
    get() = when (period.toTotalMonths()) {
        1L -> BillingPeriod.MONTHLY
        3L -> BillingPeriod.QUARTERLY
        12L -> BillingPeriod.YEARLY
        else -> throw IllegalStateException("Unsupported billing period: ${pricingPhase?.billingPeriod}")
    }
