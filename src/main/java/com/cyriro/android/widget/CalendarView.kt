/*
 * Inflates a fixed calendar grid layout into this ConstraintLayout and collects its children:
 * seven weekday header TextViews, fourteen CalendarDateView cells covering two weeks, an underline
 * and four weekend background views. Every child is looked up once in init and bundled into a
 * ViewCalendarBinding, and the headers and cells are also kept in Sunday-first lists. The header
 * text colour comes from the CalendarView styleable attribute and can be changed later through
 * setHeaderTextColor.
 */
package com.cyriro.android.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import app.task.ViewCalendarBinding
import com.cyriro.android.R
import androidx.viewbinding.ViewBindings

class CalendarView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private val binding: ViewCalendarBinding

    private val headerTextViews: List<TextView>

    /**
     * Two weeks of cells in reading order, Sunday first: indices 0 to 6 are the first row and 7 to
     * 13 the second, so index 8 is monday2.
     */
    private val dateViews: List<CalendarDateView>

    init {
        // Passing this as the root attaches the inflated children directly to this view, which is
        // what lets requireChildView find them by id below; any missing id throws before the
        // binding is built.
        LayoutInflater.from(context).inflate(R.layout.view_calendar, this)
        val friday1 = requireChildView<CalendarDateView>(R.id.friday1)
        val friday2 = requireChildView<CalendarDateView>(R.id.friday2)
        val headerFriday = requireChildView<TextView>(R.id.headerFriday)
        val headerMonday = requireChildView<TextView>(R.id.headerMonday)
        val headerSaturday = requireChildView<TextView>(R.id.headerSaturday)
        val headerSunday = requireChildView<TextView>(R.id.headerSunday)
        val headerThursday = requireChildView<TextView>(R.id.headerThursday)
        val headerTuesday = requireChildView<TextView>(R.id.headerTuesday)
        val headerUnderline = requireChildView<View>(R.id.headerUnderline)
        val headerWednesday = requireChildView<TextView>(R.id.headerWednesday)
        val monday1 = requireChildView<CalendarDateView>(R.id.monday1)
        val monday2 = requireChildView<CalendarDateView>(R.id.monday2)
        val saturday1 = requireChildView<CalendarDateView>(R.id.saturday1)
        val saturday1Background = requireChildView<View>(R.id.saturday1Background)
        val saturday2 = requireChildView<CalendarDateView>(R.id.saturday2)
        val saturday2Background = requireChildView<View>(R.id.saturday2Background)
        val sunday1 = requireChildView<CalendarDateView>(R.id.sunday1)
        val sunday1Background = requireChildView<View>(R.id.sunday1Background)
        val sunday2 = requireChildView<CalendarDateView>(R.id.sunday2)
        val sunday2Background = requireChildView<View>(R.id.sunday2Background)
        val thursday1 = requireChildView<CalendarDateView>(R.id.thursday1)
        val thursday2 = requireChildView<CalendarDateView>(R.id.thursday2)
        val tuesday1 = requireChildView<CalendarDateView>(R.id.tuesday1)
        val tuesday2 = requireChildView<CalendarDateView>(R.id.tuesday2)
        val wednesday1 = requireChildView<CalendarDateView>(R.id.wednesday1)
        val wednesday2 = requireChildView<CalendarDateView>(R.id.wednesday2)

        binding = ViewCalendarBinding(
            this,
            friday1,
            friday2,
            headerFriday,
            headerMonday,
            headerSaturday,
            headerSunday,
            headerThursday,
            headerTuesday,
            headerUnderline,
            headerWednesday,
            monday1,
            monday2,
            saturday1,
            saturday1Background,
            saturday2,
            saturday2Background,
            sunday1,
            sunday1Background,
            sunday2,
            sunday2Background,
            thursday1,
            thursday2,
            tuesday1,
            tuesday2,
            wednesday1,
            wednesday2
        )

        // With no default style attribute or style resource, the colour comes from the XML
        // attributes or the theme, and headers fall back to Color.RED when headerTextColor is
        // absent.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.CalendarView, 0, 0)
        val color = try {
            array.getColor(R.styleable.CalendarView_headerTextColor, Color.RED)
        } finally {
            // Recycling in finally returns the TypedArray even if getColor throws on a malformed
            // value.
            array.recycle()
        }

        // Ordered Sunday to Saturday to match the column order used by dateViews.
        headerTextViews = listOf(
            headerSunday,
            headerMonday,
            headerTuesday,
            headerWednesday,
            headerThursday,
            headerFriday,
            headerSaturday
        )

        dateViews = listOf(
            sunday1,
            monday1,
            tuesday1,
            wednesday1,
            thursday1,
            friday1,
            saturday1,
            sunday2,
            monday2,
            tuesday2,
            wednesday2,
            thursday2,
            friday2,
            saturday2
        )

        // Must run after headerTextViews is assigned; calling it earlier in init would read the
        // uninitialised list.
        setHeaderTextColor(color)
    }

    // Looks up a child of the inflated layout, failing with the name of the missing id
    private inline fun <reified T : View> requireChildView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Applies one colour to all seven header TextViews; the underline and the date cells keep
     * their own colours.
     */
    fun setHeaderTextColor(@ColorInt color: Int) {
        headerTextViews.forEach { it.setTextColor(color) }
    }
}
