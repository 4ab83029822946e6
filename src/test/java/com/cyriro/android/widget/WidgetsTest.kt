package com.cyriro.android.widget

import android.view.ContextThemeWrapper
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
    private val attrs = Robolectric.buildAttributeSet().build()

    @Test
    fun textFieldStylesErrorOverFocusOverDefault() {
        val field = PPTextField(context, attrs)
        val label = field.findViewById<android.widget.TextView>(R.id.fieldLabel)!!
        val color = { id: Int -> context.getColor(id) }

        field.applyErrorStyle(error = true, focused = true)
        assertEquals(color(R.color.errorTextColor), label.currentTextColor)
        field.applyErrorStyle(error = false, focused = true)
        assertEquals(color(R.color.activeTextColor), label.currentTextColor)
        field.applyErrorStyle(error = false, focused = false)
        assertEquals(color(R.color.corporatePrimary), label.currentTextColor)
    }

    @Test
    fun layoutsHoldTheViewsTheWidgetsLookUp() {
        // each constructor throws "Missing required view with ID" for an id its layout lacks
        PPLoadingButton(context, attrs)
        PPAlertBox(context, attrs)
        FeatureCallout(context, attrs)
        CalendarView(context, attrs)
    }
}
