package theme

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Test

class AppTypographyTest {
    @Test
    fun stylesKeepTheirSizesThroughTheJavaBuilders() {
        assertEquals(12.sp, AppTypography.caption.fontSize)
        assertEquals(0.26.sp, AppTypography.caption.letterSpacing)
        assertEquals(app.theme.AppTypography.typeStyle05, AppTypography.title.semiBold)
        assertEquals(FontWeight(700), MaterialTypography.bodyLarge.fontWeight)
    }
}
