/*
 * Connects the app to Play Billing and turns its callbacks into RxJava streams. The wrapper is
 * itself the purchases, connection, product-details and acknowledgement listener, so each result
 * first passes through handleBillingResult, which updates isStoreAvailable and may emit a store
 * status, and then goes to its own subject. Once setup leaves the store available, the three
 * subscription products are queried and their details cached. Acknowledging a purchase emits a
 * completion on success. Each subject has a matching getter that exposes the same subject typed as
 * Observable.
 */
package app.ui2

import android.content.Context
import android.util.Log
import app.billing.PurchaseUtils
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

class BillingClientWrapper(val context: Context) : PurchasesUpdatedListener, BillingClientStateListener,
    ProductDetailsResponseListener, AcknowledgePurchaseResponseListener {

    /**
     * PublishSubjects such as this one deliver only to subscribers present at emission, so an
     * event with no subscriber is lost; this one fires when a purchase flow ends with
     * USER_CANCELED.
     */
    val userCancelledEvents = PublishSubject.create<Unit>()
    val purchaseStarts: Observable<Unit> get() = userCancelledEvents

    val storeStatusEvents = PublishSubject.create<BillingResponse>()
    val billingResponses: Observable<BillingResponse> get() = storeStatusEvents

    /**
     * A BehaviorSubject, so a subscriber arriving after the query still gets the latest product
     * list at once; it holds no value until the first OK response.
     */
    val productDetailsState: BehaviorSubject<List<ProductDetails>> = BehaviorSubject.create()
    val productDetails: Observable<List<ProductDetails>> get() = productDetailsState

    val purchasesUpdatedEvents = PublishSubject.create<List<Purchase>>()
    val purchaseRequests: Observable<List<Purchase>> get() = purchasesUpdatedEvents

    val acknowledgeResultEvents = PublishSubject.create<Unit>()
    val purchaseCompletions: Observable<Unit> get() = acknowledgeResultEvents

    /**
     * Written by every handleBillingResult call: false only after a code that maps to
     * STORE_UNAVAILABLE, true after any other code, including OK and a null result.
     */
    var isStoreAvailable = false

    // The builder throws IllegalArgumentException without a purchases listener or without pending
    // purchases for one-time products.
    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .setListener(this)
        .build()

    // Registered by LaunchActivity; reconnects or queries again when a network comes back.
    val networkCallback = NetworkChangeCallback(0, this)

    /**
     * Play Billing calls this after a connection attempt; products are queried only when the setup
     * result kept the store available, so BILLING_UNAVAILABLE sets isStoreAvailable to false and
     * skips the query.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d("BillingClientWrapper", "onBillingSetupFinished - billingResult: ${billingResult.responseCode}")
        handleBillingResult(billingResult)
        if (isStoreAvailable) queryProductDetails()
    }

    // A lost connection is picked up again by networkCallback when a network returns.
    override fun onBillingServiceDisconnected() {
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: List<ProductDetails>) {
        Log.d("BillingClientWrapper", "onProductDetailsResponse - billingResult: ${billingResult.responseCode}, productDetails: $productDetails")
        handleBillingResult(billingResult)
        if (billingResult.responseCode == BillingResponseCode.OK) productDetailsState.onNext(productDetails)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: List<Purchase>?) {
        Log.d("BillingClientWrapper", "onPurchasesUpdated - billingResult: ${billingResult.responseCode}, purchases: $purchaseList")
        handleBillingResult(billingResult)
        // OK with a null list emits nothing; codes other than OK and USER_CANCELED reach
        // subscribers only through the status mapped in handleBillingResult.
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> if (purchaseList != null) purchasesUpdatedEvents.onNext(purchaseList)
            BillingResponseCode.USER_CANCELED -> userCancelledEvents.onNext(Unit)
        }
    }

    fun acknowledgePurchase(p: Purchase?) {
        // Nothing is sent unless PurchaseUtils.needsAcknowledgement(p) returns true; the answer
        // arrives later in onAcknowledgePurchaseResponse because this wrapper is passed as the
        // listener.
        if (PurchaseUtils.needsAcknowledgement(p)) {
            Log.d("BillingClientWrapper", "acknowledgePurchase - purchase: $p")
            // build() throws IllegalArgumentException when the purchase has no token.
            val ackParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p!!.purchaseToken).build()
            billingClient.acknowledgePurchase(ackParams, this)
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        Log.d("BillingClientWrapper", "onAcknowledgePurchaseResponse - billingResult: ${billingResult.responseCode}")
        handleBillingResult(billingResult)
        // Only an OK acknowledgement emits on purchaseCompletions; any other code only goes
        // through handleBillingResult.
        if (billingResult.responseCode == BillingResponseCode.OK) acknowledgeResultEvents.onNext(Unit)
    }

    // Maps Play Billing response codes to a store status; the store counts as available unless unreachable.
    @Suppress("CyclomaticComplexMethod")
    fun handleBillingResult(responseCode: BillingResult?) {
        // Worked cases: NETWORK_ERROR gives STORE_UNAVAILABLE, so the store is marked unavailable
        // and that status is emitted; ITEM_ALREADY_OWNED gives ACTIVE_SUBSCRIPTION_FOUND and keeps
        // the store available; OK, USER_CANCELED or a null result give null, so nothing is emitted
        // and isStoreAvailable becomes true.
        val statusEvent = when (responseCode?.responseCode) {
            BillingResponseCode.FEATURE_NOT_SUPPORTED -> BillingResponse.PAYMENT_NOT_ALLOWED
            BillingResponseCode.SERVICE_DISCONNECTED, BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingResponseCode.BILLING_UNAVAILABLE, BillingResponseCode.NETWORK_ERROR -> BillingResponse.STORE_UNAVAILABLE
            BillingResponseCode.ITEM_UNAVAILABLE, BillingResponseCode.ITEM_NOT_OWNED -> BillingResponse.SUBSCRIPTION_UNAVAILABLE
            BillingResponseCode.DEVELOPER_ERROR, BillingResponseCode.ERROR -> BillingResponse.PURCHASE_FAILED
            BillingResponseCode.ITEM_ALREADY_OWNED -> BillingResponse.ACTIVE_SUBSCRIPTION_FOUND
            else -> null
        }
        isStoreAvailable = statusEvent != BillingResponse.STORE_UNAVAILABLE
        if (statusEvent != null) storeStatusEvents.onNext(statusEvent)
    }

    fun queryProductDetails() {
        // build() throws IllegalArgumentException for an empty list or for products of mixed
        // types; all three products here are subscriptions.
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("com.cyriro.medical.instant.monthly")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("com.cyriro.medical.instant.quarterly")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("com.cyriro.medical.instant.yearly")
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        // Results come back in onProductDetailsResponse, which publishes them only for an OK
        // response.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this)
    }
}
