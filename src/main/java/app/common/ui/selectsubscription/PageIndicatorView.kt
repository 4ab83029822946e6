/*
 * Draws a dot indicator that follows a ViewPager2. attachTo first detaches any earlier pager,
 * registers the page callback and draws once for the current item, so re-attaching never leaves
 * two pagers driving one view. After that, every page selection throws away all dots and builds
 * them again. detach unregisters the callback and clears the pager, after which nothing redraws
 * the dots.
 */
package app.common.ui.selectsubscription

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.cyriro.android.R

/** A row of dots, one per page of the attached pager, the current page's dot in the active colour. */
class PageIndicatorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var pager: ViewPager2? = null

    private val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = showDots(position)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun attachTo(viewPager: ViewPager2) {
        detach()
        pager = viewPager
        viewPager.registerOnPageChangeCallback(callback)
        showDots(viewPager.currentItem)
    }

    fun detach() {
        pager?.unregisterOnPageChangeCallback(callback)
        pager = null
    }

    private fun showDots(selected: Int) {
        removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.select_subscription_dot_size)
        // The dot count is read from the pager's adapter on each redraw, so there are no dots when
        // detached or without an adapter. A change in adapter size shows only on the next page
        // selection.
        repeat(pager?.adapter?.itemCount ?: 0) { index ->
            addView(View(context).apply {
                layoutParams = LayoutParams(size, size).apply { marginEnd = size / 2 }
                setBackgroundColor(ContextCompat.getColor(context, if (index == selected) R.color.teal_500 else R.color.pp_celadon_100))
            })
        }
    }
}
