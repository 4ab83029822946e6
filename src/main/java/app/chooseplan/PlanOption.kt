package app.chooseplan

import com.android.billingclient.api.ProductDetails

/** One subscription product offered as a plan row. */
data class PlanOption(val productDetails: ProductDetails)
