package app.billing

import com.android.billingclient.api.Purchase

object PurchaseUtils {
    /** A purchase is acknowledged once, after it has gone through. */
    @JvmStatic
    fun needsAcknowledgement(purchase: Purchase?): Boolean =
        purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged
}
