package app.handlers

import android.app.Activity
import app.chooseplan.ChoosePlanViewModel2
import app.chooseplansheet.FreeTrialStarted
import app.chooseplansheet.PurchaseResult
import app.ui2.BillingClientWrapper
import app.ui2.BillingResponse
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import io.reactivex.rxjava3.functions.Function

/**
 * Merged mappers; [kind] picks the body (written with the choose-plan kind 5): a tap on the buy
 * button opens the store's purchase flow for the selected plan. The store answers later through
 * [BillingClientWrapper]; without a plan or a store the tap ends as the store-unavailable status.
 */
class MappingHandlers(
    val kind: Int,
    val viewModel: ChoosePlanViewModel2,
    val billingClientWrapper: BillingClientWrapper,
    val flag: Boolean
) : Function<Any, Any> {

    override fun apply(value: Any): Any {
        val product = viewModel.currentState().selectedPlan?.productDetails
        val offerToken = product?.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (product == null || offerToken == null || !billingClientWrapper.isStoreAvailable) {
            return PurchaseResult(BillingResponse.STORE_UNAVAILABLE)
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(product)
            .setOfferToken(offerToken)
            .build()
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()
        val result = billingClientWrapper.billingClient.launchBillingFlow(billingClientWrapper.context as Activity, flowParams)
        return if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            FreeTrialStarted
        } else {
            PurchaseResult(BillingResponse.STORE_UNAVAILABLE)
        }
    }
}
