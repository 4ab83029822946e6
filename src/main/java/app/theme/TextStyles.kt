@file:JvmName("TextStyles")

package app.theme

import androidx.annotation.FontRes
import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

// The TextStyle, Font and Typography calls of AppTypography: Java cannot call these Compose
// constructors and functions, which take value classes and default arguments.

/** fontStyle is a FontStyle value (0 normal, 1 italic), or null to leave it unset. */
@JvmName("textStyle")
fun textStyle(
    fontSize: TextUnit,
    fontWeight: FontWeight,
    fontStyle: Int?,
    fontFamily: FontFamily,
    letterSpacing: TextUnit,
    lineHeight: TextUnit,
): TextStyle = TextStyle(
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontStyle = fontStyle?.let { FontStyle(it) },
    fontFamily = fontFamily,
    letterSpacing = letterSpacing,
    lineHeight = lineHeight,
)

fun font(@FontRes resId: Int): Font = Font(resId)

fun typography(bodyLarge: TextStyle, bodyMedium: TextStyle): Typography =
    Typography(bodyLarge = bodyLarge, bodyMedium = bodyMedium)
