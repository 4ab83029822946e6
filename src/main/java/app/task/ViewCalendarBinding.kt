/*
 * Holds typed references to the views of a calendar layout. There is a header row with a label for
 * each weekday and an underline, then two date cells per weekday, each weekend cell with its own
 * background view. bind looks up each view by id under rootView and passes them positionally to
 * the constructor.
 */
package app.task

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import com.cyriro.android.widget.CalendarDateView
import views.requireChildView

/**
 * Binding of R.layout.view_calendar, a merge layout inflated into rootView. The views follow in
 * the order of their ids.
 */
class ViewCalendarBinding(
    private val rootView: View,
    val friday1: CalendarDateView,
    val friday2: CalendarDateView,
    val headerFriday: TextView,
    val headerMonday: TextView,
    val headerSaturday: TextView,
    val headerSunday: TextView,
    val headerThursday: TextView,
    val headerTuesday: TextView,
    val headerUnderline: View,
    val headerWednesday: TextView,
    val monday1: CalendarDateView,
    val monday2: CalendarDateView,
    val saturday1: CalendarDateView,
    val saturday1Background: View,
    val saturday2: CalendarDateView,
    val saturday2Background: View,
    val sunday1: CalendarDateView,
    val sunday1Background: View,
    val sunday2: CalendarDateView,
    val sunday2Background: View,
    val thursday1: CalendarDateView,
    val thursday2: CalendarDateView,
    val tuesday1: CalendarDateView,
    val tuesday2: CalendarDateView,
    val wednesday1: CalendarDateView,
    val wednesday2: CalendarDateView,
) : ViewBinding {

    /**
     * Returns the view given to bind. For a merge layout, this is the parent the layout was
     * inflated into, not a view of the layout itself.
     */
    override fun getRoot(): View = rootView

    /**
     * The arguments are positional and many share a type. Two swapped lines here would still
     * compile but bind each view to the wrong property, so keep this list in the constructor's
     * order.
     */
    companion object {
        /**
         * JvmStatic lets Java callers write ViewCalendarBinding.bind(view) instead of going
         * through Companion.
         */
        @JvmStatic
        fun bind(rootView: View) = ViewCalendarBinding(
            rootView,
            requireChildView(rootView, R.id.friday1),
            requireChildView(rootView, R.id.friday2),
            requireChildView(rootView, R.id.headerFriday),
            requireChildView(rootView, R.id.headerMonday),
            requireChildView(rootView, R.id.headerSaturday),
            requireChildView(rootView, R.id.headerSunday),
            requireChildView(rootView, R.id.headerThursday),
            requireChildView(rootView, R.id.headerTuesday),
            requireChildView(rootView, R.id.headerUnderline),
            requireChildView(rootView, R.id.headerWednesday),
            requireChildView(rootView, R.id.monday1),
            requireChildView(rootView, R.id.monday2),
            requireChildView(rootView, R.id.saturday1),
            requireChildView(rootView, R.id.saturday1Background),
            requireChildView(rootView, R.id.saturday2),
            requireChildView(rootView, R.id.saturday2Background),
            requireChildView(rootView, R.id.sunday1),
            requireChildView(rootView, R.id.sunday1Background),
            requireChildView(rootView, R.id.sunday2),
            requireChildView(rootView, R.id.sunday2Background),
            requireChildView(rootView, R.id.thursday1),
            requireChildView(rootView, R.id.thursday2),
            requireChildView(rootView, R.id.tuesday1),
            requireChildView(rootView, R.id.tuesday2),
            requireChildView(rootView, R.id.wednesday1),
            requireChildView(rootView, R.id.wednesday2),
        )
    }
}
