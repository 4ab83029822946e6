package app.ui2

/**
 * Store status that BillingClientWrapper.handleBillingResult maps a Play Billing response code to.
 */
enum class BillingResponse {
    PAYMENT_NOT_ALLOWED,
    STORE_UNAVAILABLE,
    SUBSCRIPTION_UNAVAILABLE,
    PURCHASE_FAILED,
    ACTIVE_SUBSCRIPTION_FOUND
}
