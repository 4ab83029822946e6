/*
 * Handles layout passes of many unrelated views through one View.OnLayoutChangeListener, with an
 * integer kind choosing the branch and target cast to the matching type. Kinds 0 to 2 toggle a
 * scroll shadow and kind 3 caps column widths. Kinds 5 and 6 react only to right-edge changes, and
 * kinds 8 to 10 recompute placement or mode from sizes. The rest forward to a callback, and every
 * unlisted kind goes to LayoutAwarePanel.
 */
package ui.mockexam.onboarding

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import cards.CardRowViewHolder
import com.google.android.material.carousel.CarouselLayoutManager
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import panels.LayoutAwarePanel
import screens.LayoutAwareFragment
import views.WidthAwareController
import widgets.WidthSyncController

/**
 * Layout change listener shared by several views; [kind] selects how [target] reacts.
 */
class LayoutChangeListener(
  val kind: Int,
  val target: Any,
) : View.OnLayoutChangeListener {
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
  ) {
    when (kind) {
      0 -> {
        val binding = (target as HtmlViewHolder).binding
        // The shadow is hidden only while the scroll view sits exactly at its top. Any offset,
        // even 1px, shows it fully, with no partial alpha in between.
        binding.shadowView.alpha = if (binding.scrollView.scrollY == 0) 0.0F else 1.0F
      }
      1 -> {
        val binding = (target as ItemsViewHolder).binding
        binding.shadowView.alpha = if (binding.scrollView.scrollY == 0) 0.0F else 1.0F
      }
      2 -> {
        val binding = (target as LayoutViewHolder).binding
        binding.shadowView.alpha = if (binding.scrollView.scrollY == 0) 0.0F else 1.0F
      }
      3 -> {
        val holder = target as CardRowViewHolder
        val binding = holder.binding
        // Each tagged column is capped at half the row minus the spacing. For example, a 1000px
        // root with 16px spacing gives 484px. Children that are not ConstraintLayout, or carry no
        // String tag, keep their own width.
        val maxWidth = binding.root.width / 2 - holder.columnSpacing
        val group: ViewGroup = binding.root
        for (child in group.children) {
          if (child is ConstraintLayout) {
            if (child.tag != null && child.tag is String) {
              child.maxWidth = maxWidth
            }
          }
        }
      }
      4 -> (target as FilterBottomSheetFragment).onLayoutChanged()
      // Only a moved right edge counts, so a change in height alone or in the left edge alone does
      // not notify the controller.
      5 -> if (oldRight != right) {
        (target as WidthSyncController).onWidthChanged()
      }
      6 -> if (oldRight != right) {
        (target as WidthAwareController).onWidthChanged()
      }
      7 -> (target as LayoutAwareFragment).onLayoutChanged()
      8 -> {
        val controlView = target as u3.r
        // Only a change in width or height repositions the window, and a pure move keeps it where
        // it is. The x offset is the target's width minus the window width minus M, and the y
        // offset is the negative window height minus M, both passed with view as the first
        // argument.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
          val window = controlView.L
          if (window.isShowing) {
            controlView.q()
            val x = controlView.width - window.width
            val margin = controlView.M
            window.update(view, x - margin, -window.height - margin, -1, -1)
          }
        }
      }
      9 -> {
        val layoutManager = target as u3.w_2
        val playerView = layoutManager.a
        val availableWidth = playerView.width - playerView.paddingLeft - playerView.paddingRight
        val availableHeight = playerView.height - playerView.paddingBottom - playerView.paddingTop
        val centerView = layoutManager.c
        val centerWidth = u3.w_2.c(centerView)
        val centerPaddingHorizontal =
            if (centerView != null) centerView.paddingLeft + centerView.paddingRight else 0
        val centerContentWidth = centerWidth - centerPaddingHorizontal
        val centerHeight = if (centerView == null) {
          0
        } else {
          var height = centerView.height
          val layoutParams = centerView.layoutParams
          if (layoutParams is ViewGroup.MarginLayoutParams) {
            height += layoutParams.topMargin + layoutParams.bottomMargin
          }
          height
        }
        val centerPaddingVertical =
            if (centerView != null) centerView.paddingTop + centerView.paddingBottom else 0
        val centerContentHeight = centerHeight - centerPaddingVertical
        val firstBarWidth = u3.w_2.c(layoutManager.i)
        val minWidth = maxOf(centerContentWidth, u3.w_2.c(layoutManager.k) + firstBarWidth)
        val bottomBar = layoutManager.d
        val bottomBarHeight = if (bottomBar == null) {
          0
        } else {
          var height = bottomBar.height
          val layoutParams = bottomBar.layoutParams
          if (layoutParams is ViewGroup.MarginLayoutParams) {
            height += layoutParams.topMargin + layoutParams.bottomMargin
          }
          height
        }
        // Minimal mode is on unless there is room both across and down, and vertical sizes include
        // margins from MarginLayoutParams. For example, 400px of width against a 300px minimum,
        // with 500px of height against 2×100px of bar plus 200px of content, gives 500 > 400, so
        // minimal mode is off. At 400px of height it turns on.
        val minimalMode =
            !(availableWidth > minWidth && availableHeight > bottomBarHeight * 2 + centerContentHeight)
        // The work is posted rather than done inside the layout callback, and only when the flag
        // flips, so repeated passes with the same outcome post nothing.
        if (layoutManager.A != minimalMode) {
          layoutManager.A = minimalMode
          view.post(u3.s_2(layoutManager, 1))
        }
        val widthChanged = right - left != oldRight - oldLeft
        // A second task is posted on width changes only outside minimal mode. This reads A after
        // it may have just been updated above.
        if (!layoutManager.A && widthChanged) {
          view.post(u3.s_2(layoutManager, 2))
        }
      }
      10 -> {
        val manager = target as CarouselLayoutManager
        // A change of any of the four edges, including a move with the same size, posts a
        // follow-up for the carousel layout manager to run after this pass.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
          view.post(io.intercom.android.sdk.blocks.views.a_2(13, manager))
        }
      }
      else -> (target as LayoutAwarePanel).onLayoutChanged()
    }
  }
}
