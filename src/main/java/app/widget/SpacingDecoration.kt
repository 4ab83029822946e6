package app.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space between a list's rows: kind 0 puts 16dp under every row, any other kind 8dp between
 * rows.
 */
class SpacingDecoration(val kind: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = view.resources.displayMetrics.density
        if (kind == 0) {
            outRect.bottom = (16 * density).toInt()
        } else if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = (8 * density).toInt()
        }
    }
}
