package app.billing

/** The plan a subscription product is sold as, by the length of its billing period. */
enum class BillingPeriod {
    MONTHLY,
    QUARTERLY,
    YEARLY
}
