/*
 * Lays out one clickable block per SKU in a centred horizontal row and reports SKU choices to a
 * single listener. setSkuBlocks rebuilds the row and announces the first block's SkuDetails, so
 * the listener must be set first to receive it. Clicks and setSelectedSku both notify that
 * listener, and setSelectedSku also updates each block's selected state.
 */
package com.cyriro.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.android.billingclient.api.SkuDetails

class PremiumCardSkuChooserView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs, 0) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setSkuBlocks(blocks: List<PremiumCardSkuBlockView.SkuBlock>) {
        removeAllViews()

        blocks.forEachIndexed { index, block ->
            val view = PremiumCardSkuBlockView(context, block)

            // A weight of 1 on every block shares the row's spare width evenly.
            view.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                1f)

            view.setOnClickListener(SkuClickListener(block, index, this))


            if (index == 0) {
                skuSelectedListener?.invoke(block.skuDetails)
            }

            addView(view)
        }
    }

    val skuBlockCount
        get() = childCount

    private var skuSelectedListener: ((SkuDetails) -> Unit)? = null

    fun setOnSkuSelectedListener(listener: (SkuDetails) -> Unit) {
        skuSelectedListener = listener
    }

    fun setSelectedSku(skuDetails: SkuDetails) {
        children.forEach {
            // The cast holds because setSkuBlocks adds only PremiumCardSkuBlockView children.
            val skuBlockView = it as PremiumCardSkuBlockView

            // SkuDetails equality decides the match: with three blocks where the second matches,
            // only the second ends up selected.
            skuBlockView.isSelected = skuBlockView.skuBlock.skuDetails == skuDetails

            if (skuBlockView.isSelected) {
                skuSelectedListener?.invoke(skuDetails)
            }
        }
    }

    class SkuClickListener(val skuBlock: PremiumCardSkuBlockView.SkuBlock, i: Int, val view: PremiumCardSkuChooserView): OnClickListener {
        override fun onClick(button: View?) {
            view.skuSelectedListener?.invoke(skuBlock.skuDetails)
        }
    }
}
