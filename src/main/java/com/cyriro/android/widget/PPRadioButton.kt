/*
 * Radio button that draws its label bold when checked and normal otherwise. It uses one font
 * loaded once in init and passes the matching style to setTypeface on each check change.
 */
package com.cyriro.android.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.res.ResourcesCompat
import com.cyriro.android.R

class PPRadioButton(context: Context, attrs: AttributeSet) : AppCompatRadioButton(context, attrs, 0) {

    private val checkedTypeface: Typeface?

    init {
        checkedTypeface = ResourcesCompat.getFont(context, R.font.primary_semi_bold)
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        setTypeface(checkedTypeface, if (checked) Typeface.BOLD else Typeface.NORMAL)
    }
}
