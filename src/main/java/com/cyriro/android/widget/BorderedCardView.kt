package com.cyriro.android.widget

import android.content.Context
import android.util.AttributeSet
import com.cyriro.android.R
import com.google.android.material.card.MaterialCardView

/** A card drawn with a thin border instead of a shadow. */
class BorderedCardView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {
    init {
        cardElevation = 0f
        radius = resources.getDimension(R.dimen.borderRadius)
        strokeWidth = resources.getDimensionPixelSize(R.dimen.borderWidth)
        strokeColor = context.getColor(R.color.corporatePrimary)
    }
}
