package theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The app's named text styles, each one of the styles built in app.theme.AppTypography.
 */
object AppTypography {
    val caption: TextStyle get() = app.theme.AppTypography.typeStyle04
    val footnote: TextStyle get() = app.theme.AppTypography.typeStyle10
    val label: TextStyle get() = app.theme.AppTypography.typeStyle12
    val badgeCount: TextStyle get() = app.theme.AppTypography.typeStyle02
    val title: TextStyle get() = app.theme.AppTypography.typeStyle01
    val body: TextStyle get() = app.theme.AppTypography.typeStyle19
    val cardTitle: TextStyle get() = app.theme.AppTypography.typeStyle25
    val questionText: TextStyle get() = app.theme.AppTypography.typeStyle07
    val header: TextStyle get() = app.theme.AppTypography.typeStyle08
}

/** The Material typography that AppTheme sets. */
val MaterialTypography: Typography get() = app.theme.AppTypography.typography

/** The same style at weight 600; title.semiBold is typeStyle05. */
val TextStyle.semiBold: TextStyle get() = copy(fontWeight = FontWeight.SemiBold)
