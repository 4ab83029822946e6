package com.cyriro.android.widget

import android.content.Context
import android.util.AttributeSet
import com.cyriro.android.R
import com.google.android.material.card.MaterialCardView

/** A flat card with a thin border, used for list rows. */
class BorderedCardView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {
    init {
        cardElevation = 0f
        strokeWidth = resources.getDimensionPixelSize(R.dimen.borderWidth)
        strokeColor = context.getColor(R.color.stats_card_border)
        radius = resources.getDimension(R.dimen.borderRadius)
    }
}
