/*
 * Sets up a checkable CompoundButton as a centred, clickable day-of-week toggle with a fixed text
 * appearance, colour resource, background drawable and text size. The size is set after the text
 * appearance, so 14dp overrides any size that style carries.
 */
package com.cyriro.android.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.CompoundButton
import com.cyriro.android.R
import views.setTextColorRes

class DayOfWeekToggle(context: Context, attrs: AttributeSet?) : CompoundButton(context, attrs, 0) {
    init {
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        isClickable = true
        setTextAppearance(R.style.TextAppearance_CyriRo_Level)
        setTextColorRes(R.color.selector_grey_white)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        setBackgroundResource(R.drawable.day_of_week_state_button)
    }
}
