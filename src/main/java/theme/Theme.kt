/*
 * Two fixed AppColors sets, one light and one dark, are built once from ThemeColors swatch values.
 * AppTheme picks one by darkTheme and provides it through LocalAppColors, alongside a Material
 * colour scheme and MaterialTypography. Screens read the colours with LocalAppColors.current,
 * which outside any AppTheme falls back to the light set.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme.ThemeColors

/**
 * The app's named colours, read by the screens through LocalAppColors. Each takes a light and a
 * dark swatch of ThemeColors.
 */
@Immutable
class AppColors(
    val textPrimary: Color,
    val textSecondary: Color,
    val divider: Color,
    val highlight: Color,
    val captionText: Color,
    val sheetBackground: Color,
    val iconTint: Color,
    val titleColor: Color,
    val subtitleColor: Color,
    val cardBackground: Color,
    val footerBackground: Color,
    val buttonContent: Color,
    val badgeBorder: Color,
    val badgeBackground: Color,
    val badgeText: Color,
    val headerIcon: Color,
    val checkboxBorder: Color,
)

/**
 * The Long's bits become a ULong unchanged and go straight into Color's value constructor, which
 * takes a packed colour value, not an ARGB int; each swatch constant must already be in that
 * packed form.
 */
private fun swatch(value: Long) = Color(value.toULong())

/**
 * Some fields share a swatch here: buttonContent and badgeText are both colorSwatch027, while the
 * dark set gives them different swatches.
 */
private val LightAppColors = AppColors(
    textPrimary = swatch(ThemeColors.colorSwatch068),
    textSecondary = swatch(ThemeColors.colorSwatch001),
    divider = swatch(ThemeColors.colorSwatch056),
    highlight = swatch(ThemeColors.colorSwatch037),
    captionText = swatch(ThemeColors.colorSwatch046),
    sheetBackground = swatch(ThemeColors.colorSwatch069),
    iconTint = swatch(ThemeColors.colorSwatch064),
    titleColor = swatch(ThemeColors.colorSwatch100),
    subtitleColor = swatch(ThemeColors.colorSwatch104),
    cardBackground = swatch(ThemeColors.colorSwatch078),
    footerBackground = swatch(ThemeColors.colorSwatch086),
    buttonContent = swatch(ThemeColors.colorSwatch027),
    badgeBorder = swatch(ThemeColors.colorSwatch025),
    badgeBackground = swatch(ThemeColors.colorSwatch023),
    badgeText = swatch(ThemeColors.colorSwatch027),
    headerIcon = swatch(ThemeColors.colorSwatch007),
    checkboxBorder = swatch(ThemeColors.colorSwatch157),
)

/**
 * Kept apart from LightAppColors, so a change to one named colour has to be made in both sets to
 * cover both themes.
 */
private val DarkAppColors = AppColors(
    textPrimary = swatch(ThemeColors.colorSwatch069),
    textSecondary = swatch(ThemeColors.colorSwatch002),
    divider = swatch(ThemeColors.colorSwatch057),
    highlight = swatch(ThemeColors.colorSwatch038),
    captionText = swatch(ThemeColors.colorSwatch047),
    sheetBackground = swatch(ThemeColors.colorSwatch070),
    iconTint = swatch(ThemeColors.colorSwatch065),
    titleColor = swatch(ThemeColors.colorSwatch101),
    subtitleColor = swatch(ThemeColors.colorSwatch105),
    cardBackground = swatch(ThemeColors.colorSwatch080),
    footerBackground = swatch(ThemeColors.colorSwatch099),
    buttonContent = swatch(ThemeColors.colorSwatch029),
    badgeBorder = swatch(ThemeColors.colorSwatch026),
    badgeBackground = swatch(ThemeColors.colorSwatch024),
    badgeText = swatch(ThemeColors.colorSwatch028),
    headerIcon = swatch(ThemeColors.colorSwatch008),
    checkboxBorder = swatch(ThemeColors.colorSwatch158),
)

/**
 * A static local recomposes everything under its provider when the provided set changes, instead
 * of tracking individual readers; that suits a value that changes only when the theme flips.
 */
val LocalAppColors = staticCompositionLocalOf { LightAppColors }

/**
 * Wraps content in the app's colours and in MaterialTheme with MaterialTypography.
 */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    // One darkTheme flag switches the app colours and the Material scheme together, so the two can
    // never disagree about the theme.
    CompositionLocalProvider(LocalAppColors provides if (darkTheme) DarkAppColors else LightAppColors) {
        // The colour scheme is Material's default light or dark one, not built from AppColors, so
        // Material components take their default colours while the app's own pieces use AppColors.
        MaterialTheme(
            colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(),
            typography = MaterialTypography,
            content = content,
        )
    }
}
