package app.common

import app.ui2.BillingClientWrapper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

/**
 * Merged tasks; [kind] picks the body (written with the choose-plan kind 22): the subscriptions the
 * store already holds for the user (none when no store answers).
 */
class CallableTasks(val kind: Int, val target: Any) : SingleOnSubscribe<Any> {

    override fun subscribe(emitter: SingleEmitter<Any>) {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        (target as BillingClientWrapper).billingClient.queryPurchasesAsync(params) { _, purchases ->
            emitter.onSuccess(purchases)
        }
    }
}
