package app.common.ui.selectsubscription

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/** Shifts each page by [offsetPx] per page away from the centre, so neighbours peek in when negative. */
class CardPageTransformer(private val offsetPx: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = position * offsetPx
    }
}
