package app.billing

import com.android.billingclient.api.Purchase

object PurchaseChecks {
    /** Only a purchase that has gone through counts; pending ones do not. */
    @JvmStatic
    fun isActive(purchase: Purchase): Boolean = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
}
