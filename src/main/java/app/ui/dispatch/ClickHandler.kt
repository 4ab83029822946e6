package app.ui.dispatch

import android.view.View

/** Click listener that runs the action selected by [id] on [target]. */
class ClickHandler(
    val id: Int,
    val target: Any,
) : android.view.View.OnClickListener {
    /**
     * Each id expects one target type, and a mismatch throws ClassCastException on click rather
     * than at construction. The ids left out of this file (see README) do nothing here.
     */
    override fun onClick(view: View) { when (id) {
        14 -> (target as app.ui2.DatePickerDialogController).dismissRequests.onNext(Unit)
        17 -> {
            val h = target as app.ui.cards.BaseCardView
            // Flip the collapsed state stored for this card's key
            h.collapsed = !h.collapsibleCardStateUtil.sharedPreferences.getBoolean(h.key, false)
            h.updateState(true)
        }
    } }
}
