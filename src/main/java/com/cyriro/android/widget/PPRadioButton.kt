package com.cyriro.android.widget

import I1.m
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.G_2
import com.cyriro.android.R

class PPRadioButton(context: Context, attrs: AttributeSet) : G_2(context, attrs, 0) {

    private val checkedTypeface: Typeface?

    init {
        checkedTypeface = m.a(context, R.font.primary_semi_bold)
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Both states use the semi-bold font. Only the style flag passed with it changes.
        setTypeface(checkedTypeface, if (checked) Typeface.BOLD else Typeface.NORMAL)
    }
}
