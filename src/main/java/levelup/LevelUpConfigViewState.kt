/*
 * Plain view state for the level-up screen: its pages, current page, page counter and toolbar
 * button state.
 */
package levelup

import androidx.annotation.StringRes
import com.cyriro.android.util.AccessibleText

internal data class LevelUpConfigViewState(
  val pages: List<LevelUpPageViewState>,
  val currentPageIndex: Int,
  val pageNumberText: AccessibleText,
  val pageNumberIsVisible: Boolean,
  val backButtonIsVisible: Boolean,
  val nextButtonIsEnabled: Boolean,
  @StringRes val nextButtonTextResId: Int,
)
