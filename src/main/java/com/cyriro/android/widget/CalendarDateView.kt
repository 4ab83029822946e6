package com.cyriro.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * One date cell of CalendarView, showing the day of the month.
 */
class CalendarDateView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
    }
}
