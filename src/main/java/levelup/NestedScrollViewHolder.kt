package levelup

import android.view.View

import androidx.core.widget.NestedScrollView

import itembinding.NestedScrollBinding

class NestedScrollViewHolder(
    private val binding: NestedScrollBinding
) : RowViewHolder(binding.root), View.OnLayoutChangeListener, NestedScrollView.OnScrollChangeListener {

    init {
        with(itemView) {
            // Layout changes refresh the shadows too, because content size can change without any
            // scrolling.
            addOnLayoutChangeListener(this@NestedScrollViewHolder)
        }
        // This is the scroll view's own listener interface; its callback refreshes the shadows.
        binding.scrollView.setOnScrollChangeListener(this)
    }

    // Shows a shadow at each edge the content can still scroll towards
    private fun updateScrollShadows() {
        binding.startShadow.alpha = if (binding.scrollView.canScrollVertically(-1)) 1f else 0f
        binding.endShadow.alpha = if (binding.scrollView.canScrollVertically(1)) 1f else 0f
    }

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) = updateScrollShadows()

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) = updateScrollShadows()
}
