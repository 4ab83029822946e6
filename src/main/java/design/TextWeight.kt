package design

import androidx.annotation.FontRes
import com.cyriro.android.R

/**
 * Font weight of a dialog button's label.
 */
enum class TextWeight(@FontRes val fontRes: Int) {
    REGULAR(R.font.primary_regular),
    SEMI_BOLD(R.font.primary_semi_bold)
}
