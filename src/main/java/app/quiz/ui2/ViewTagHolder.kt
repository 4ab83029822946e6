package app.quiz.ui2

import androidx.compose.ui.graphics.Color
import theme.AppColors

/**
 * A tag type: the colours a Tag takes from the theme when its caller gives none. TagView's
 * tagType attribute picks one by id from ALL.
 */
class ViewTagHolder private constructor(
    @JvmField val id: Int,
    val background: (AppColors) -> Color,
    val text: (AppColors) -> Color,
    val border: (AppColors) -> Color,
) {
    companion object {
        @JvmField
        val BADGE = ViewTagHolder(0, { it.badgeBackground }, { it.badgeText }, { it.badgeBorder })

        @JvmField
        val HIGHLIGHT = ViewTagHolder(1, { it.highlight }, { it.textPrimary }, { it.highlight })

        @JvmField
        val ALL: List<ViewTagHolder> = listOf(BADGE, HIGHLIGHT)
    }
}
