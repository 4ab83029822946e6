package app.flows

import app.billing.PurchaseChecks
import app.chooseplan.ChoosePlanViewModel2
import app.chooseplansheet.PurchaseNotVerified
import app.chooseplansheet.PurchaseVerified
import app.chooseplansheet.PurchaseVerifying
import app.datastore.SubscriptionUpdateHandler
import app.ui2.BillingClientWrapper
import com.android.billingclient.api.Purchase
import com.cyriro.android.api.request.SubscribeWithGoogleReceiptRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Merged stream functions; [kind] picks the body (written with the choose-plan kind 5): the store's
 * active purchase is sent to the backend for verification while the screen shows it as processing. A
 * verified purchase adds its subscription and is acknowledged with the store; one
 * the backend refuses becomes the verification-failed step.
 */
class FlowFunctions(
    val kind: Int,
    val viewModel: ChoosePlanViewModel2,
    val billingClientWrapper: BillingClientWrapper,
    val flag: Boolean
) : Function<Any, ObservableSource<Any>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): ObservableSource<Any> {
        val purchase = (value as List<Purchase>).firstOrNull { PurchaseChecks.isActive(it) }
            ?: return Observable.empty()
        val api = viewModel.datastore.parseApi
        val verification = api.execute { _, token ->
            val request = SubscribeWithGoogleReceiptRequest(purchase.products.first(), purchase.purchaseToken)
            api.service.subscribeWithGoogleReceipt(token, api.primaryHeader(), api.secondaryHeader(), request)
        }
        return verification
            .doOnSuccess(SubscriptionUpdateHandler(5, viewModel.datastore))
            .map<Any> {
                billingClientWrapper.acknowledgePurchase(purchase)
                PurchaseVerified
            }
            .onErrorReturnItem(PurchaseNotVerified(purchase))
            .toObservable()
            .startWithItem(PurchaseVerifying(purchase))
    }
}
