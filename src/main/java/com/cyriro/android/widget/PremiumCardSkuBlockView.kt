package com.cyriro.android.widget

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.android.billingclient.api.SkuDetails

/**
 * One SKU of PremiumCardSkuChooserView: shows the SKU's price; whether it is chosen is the view's
 * selected state.
 */
class PremiumCardSkuBlockView(context: Context, val skuBlock: SkuBlock) : AppCompatTextView(context) {

    init {
        gravity = Gravity.CENTER
        text = skuBlock.skuDetails.price
    }

    data class SkuBlock(val skuDetails: SkuDetails)
}
