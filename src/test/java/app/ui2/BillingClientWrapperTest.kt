/*
 * Feeds BillingClientWrapper billing results directly and checks what its streams publish and how
 * isStoreAvailable changes. The first four tests call the result handlers and billing callbacks
 * themselves. The last test uses the wrapper of the fully launched app, which reports no store
 * under Robolectric.
 */
package app.ui2

import android.net.ConnectivityManager
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.cyriro.android.launch.LaunchFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class BillingClientWrapperTest {
    private val wrapper = BillingClientWrapper(RuntimeEnvironment.getApplication())

    /**
     * A result with only its response code set.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    @Test
    fun responseCodesMapToStoreStatus() {
        val statuses = wrapper.billingResponses.test()
        listOf(
            BillingResponseCode.FEATURE_NOT_SUPPORTED, BillingResponseCode.SERVICE_DISCONNECTED,
            BillingResponseCode.OK, BillingResponseCode.USER_CANCELED, BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingResponseCode.BILLING_UNAVAILABLE, BillingResponseCode.ITEM_UNAVAILABLE,
            BillingResponseCode.DEVELOPER_ERROR, BillingResponseCode.ERROR, BillingResponseCode.ITEM_ALREADY_OWNED,
            BillingResponseCode.ITEM_NOT_OWNED, BillingResponseCode.NETWORK_ERROR
        ).forEach { wrapper.handleBillingResult(result(it)) }
        // Twelve codes go in and ten statuses are expected, so two of the codes publish no status.
        statuses.assertValues(
            BillingResponse.PAYMENT_NOT_ALLOWED, BillingResponse.STORE_UNAVAILABLE,
            BillingResponse.STORE_UNAVAILABLE, BillingResponse.STORE_UNAVAILABLE,
            BillingResponse.SUBSCRIPTION_UNAVAILABLE, BillingResponse.PURCHASE_FAILED, BillingResponse.PURCHASE_FAILED,
            BillingResponse.ACTIVE_SUBSCRIPTION_FOUND, BillingResponse.SUBSCRIPTION_UNAVAILABLE,
            BillingResponse.STORE_UNAVAILABLE
        )
    }

    @Test
    fun onlyUnreachableCodesMarkTheStoreUnavailable() {
        // BILLING_UNAVAILABLE marks the store unavailable, a later ITEM_ALREADY_OWNED marks it
        // available again, and a null result leaves it available.
        wrapper.handleBillingResult(result(BillingResponseCode.BILLING_UNAVAILABLE))
        assertFalse(wrapper.isStoreAvailable)
        wrapper.handleBillingResult(result(BillingResponseCode.ITEM_ALREADY_OWNED))
        assertTrue(wrapper.isStoreAvailable)
        wrapper.handleBillingResult(null)
        assertTrue(wrapper.isStoreAvailable)
    }

    @Test
    fun aFailedSetupQueriesNothingAndPublishesNoProducts() {
        val products = wrapper.productDetails.test()
        // After the failed setup, a failed product response publishes nothing. Only the OK
        // response publishes, even with an empty list.
        wrapper.onBillingSetupFinished(result(BillingResponseCode.BILLING_UNAVAILABLE))
        wrapper.onProductDetailsResponse(result(BillingResponseCode.SERVICE_UNAVAILABLE), emptyList())
        products.assertNoValues()
        wrapper.onProductDetailsResponse(result(BillingResponseCode.OK), emptyList())
        products.assertValues(emptyList())
    }

    @Test
    fun aCancelledPurchaseIsAnEventAndNotAPurchase() {
        val cancels = wrapper.purchaseStarts.test()
        val purchases = wrapper.purchaseRequests.test()
        wrapper.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        wrapper.onPurchasesUpdated(result(BillingResponseCode.OK), null)
        // The cancel gives one purchaseStarts value, and the OK with a null purchase list adds
        // neither a start nor a purchase request.
        assertEquals(1, cancels.values().size)
        purchases.assertNoValues()
    }

    @Test
    fun theStartedAppFindsNoStoreTriesAgainWhenTheNetworkReturnsAndAcknowledgesNothing() {
        val activity = LaunchFixture.launch().get()
        val started = activity.billingClientWrapper
        // Right after launch, the app's own wrapper reports no store.
        assertFalse(started.isStoreAvailable)
        val statuses = started.billingResponses.test()
        val products = started.productDetails.test()
        val acknowledged = started.purchaseCompletions.test()
        // The network callback LaunchActivity registered connects again; the store still does not answer.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        // Every registered callback is told a network is available, and the main looper is idled
        // so that the retried connection's result is handled.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        ShadowLooper.idleMainLooper()
        statuses.assertValue(BillingResponse.STORE_UNAVAILABLE)
        // A purchase handed by the test is sent for acknowledgement; the absent store acknowledges nothing.
        started.acknowledgePurchase(
            Purchase("""{"productId":"com.cyriro.medical.instant.yearly","purchaseToken":"t","purchaseState":0,"acknowledged":false}""", "signature")
        )
        ShadowLooper.idleMainLooper()
        // The acknowledgement attempt adds a second STORE_UNAVAILABLE and completes nothing. No
        // product details arrive at any point.
        statuses.assertValues(BillingResponse.STORE_UNAVAILABLE, BillingResponse.STORE_UNAVAILABLE)
        acknowledged.assertNoValues()
        products.assertNoValues()
    }
}
