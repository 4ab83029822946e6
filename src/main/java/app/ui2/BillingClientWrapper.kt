package app.ui2

import android.util.Log
import app.billing.PurchaseUtils
import com.android.billingclient.api.Purchase
import com.cyriro.android.launch.LaunchActivity
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashSet

/**
 * Wraps the billing client and republishes each callback result as an event or state. Every
 * callback passes its result through handleBillingResult first.
 */
class BillingClientWrapper(val activity: LaunchActivity) {

    val userCancelledEvents = Hc.b_2<Unit>()
    val userCancelledEventsView: Hc.b_2<Unit> get() = userCancelledEvents

    val storeStatusEvents = Hc.b_2<RowListenerFactory>()
    val storeStatusEventsView: Hc.b_2<RowListenerFactory> get() = storeStatusEvents

    val productDetailsState: Hc.h_2<ArrayList<*>?> = Hc.h_2.y()
    val productDetailsStateView get() = productDetailsState

    val purchasesUpdatedEvents = Hc.b_2<List<*>>()
    val purchasesUpdatedEventsView: Hc.b_2<List<*>> get() = purchasesUpdatedEvents

    val acknowledgeResultEvents = Hc.b_2<Unit>()
    val acknowledgeResultEventsView: Hc.b_2<Unit> get() = acknowledgeResultEvents

    var isStoreAvailable = false
    val billingClient: V5.b_2

    init {
        val builder = V5.a_2(activity)
        builder.b = C8.f_2()
        builder.c = this
        if (builder.c == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (builder.b == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        val pendingPurchasesParams = builder.b as C8.f_2
        val listener = builder.c as BillingClientWrapper?
        billingClient = if (listener != null) {
            if (builder.a()) V5.v_2(pendingPurchasesParams, activity, listener)
            else V5.b_2(pendingPurchasesParams, activity, listener)
        } else {
            if (builder.a()) V5.v_2(pendingPurchasesParams, activity)
            else V5.b_2(pendingPurchasesParams, activity)
        }
    }

    val purchaseListener = ButtonListenerFactory(0, this)

    fun onBillingSetupFinished(billingResult: V5.e_2) {
        Log.d("BillingClientWrapper", "onBillingSetupFinished - billingResult: ${billingResult.a}")
        handleBillingResult(billingResult)
        // handleBillingResult must run before this check because it sets isStoreAvailable.
        // Products are queried only when the setup result is not a store-unavailable code.
        if (isStoreAvailable) queryProductDetails()
    }

    fun onProductDetailsResponse(billingResult: V5.e_2, productDetails: ArrayList<*>?) {
        Log.d("BillingClientWrapper", "onProductDetailsResponse - billingResult: ${billingResult.a}, productDetails: $productDetails")
        handleBillingResult(billingResult)
        // Only code 0 updates the state, so a failed query keeps the last list published.
        if (billingResult.a == 0) productDetailsState.i(productDetails)
    }

    fun onPurchasesUpdated(billingResult: V5.e_2, purchaseList: List<*>?) {
        Log.d("BillingClientWrapper", "onPurchasesUpdated - billingResult: ${billingResult.a}, purchases: $purchaseList")
        handleBillingResult(billingResult)
        // Code 0 with a null list emits nothing. Code 1 signals a user cancellation. Other codes
        // only reach the store status mapping.
        when (billingResult.a) {
            0 -> if (purchaseList != null) purchasesUpdatedEvents.i(purchaseList)
            1 -> userCancelledEvents.i(Unit)
        }
    }

    fun acknowledgePurchase(p: Purchase?) {
        // Nothing is sent unless needsAcknowledgement approves the purchase.
        if (PurchaseUtils.needsAcknowledgement(p)) {
            Log.d("BillingClientWrapper", "acknowledgePurchase - purchase: $p")
            val purchaseJson: JSONObject = p!!.c
            // Reads "token" first and falls back to "purchaseToken" when that key is absent.
            val purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))
            if (purchaseToken == null) throw IllegalArgumentException("Purchase token must be set")
            val ackParams = Ae.t_2().apply { b = purchaseToken }
            billingClient.a(ackParams, this)
        }
    }

    fun onAcknowledgePurchaseResponse(billingResult: V5.e_2) {
        Log.d("BillingClientWrapper", "onAcknowledgePurchaseResponse - billingResult: ${billingResult.a}")
        handleBillingResult(billingResult)
        // Listeners hear about an acknowledgement only on code 0.
        if (billingResult.a == 0) acknowledgeResultEvents.i(Unit)
    }

    // Maps Play Billing response codes to a store status; the store counts as available unless unreachable.
    @Suppress("CyclomaticComplexMethod")
    fun handleBillingResult(responseCode: V5.e_2?) {
        val statusEvent = when (responseCode?.a) {
            -2 -> RowListenerFactory.PAYMENT_NOT_ALLOWED
            -1, 2, 3, 12 -> RowListenerFactory.STORE_UNAVAILABLE
            4, 8 -> RowListenerFactory.SUBSCRIPTION_UNAVAILABLE
            5, 6 -> RowListenerFactory.PURCHASE_FAILED
            7 -> RowListenerFactory.ACTIVE_SUBSCRIPTION_FOUND
            else -> null
        }
        // Only the unavailable codes clear the flag. A null result or an unmapped code such as 0
        // marks the store available and emits no status.
        isStoreAvailable = statusEvent != RowListenerFactory.STORE_UNAVAILABLE
        if (statusEvent != null) storeStatusEvents.i(statusEvent)
    }

    fun queryProductDetails() {
        val paramsBuilder = Q4.a_2(10)
        val productList = listOf(
            V5.j_2().apply {
                a = "com.cyriro.medical.instant.monthly"
                b = "subs"
            }.a(),
            V5.j_2().apply {
                a = "com.cyriro.medical.instant.quarterly"
                b = "subs"
            }.a(),
            V5.j_2().apply {
                a = "com.cyriro.medical.instant.yearly"
                b = "subs"
            }.a()
        )
        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<Any?>()
        for (product in productList) {
            // Products of type "play_pass_subs" are left out of the same-type check. All three
            // products here are "subs", so the check passes.
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        paramsBuilder.C = com.google.android.gms.internal.play_billing.C_2.q(productList)
        if (paramsBuilder.C == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        val queryProductDetailsParams = P9.p_2(paramsBuilder)
        billingClient.d(queryProductDetailsParams, this)
    }
}
