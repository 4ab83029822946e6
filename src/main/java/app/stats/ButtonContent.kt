/*
 * Draws an upgrade row's text as a 48.dp-high button inside a themed list-item box sized by
 * section and exam; tapping it runs the given state callback.
 */
package app.stats

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import buttons.ButtonSort
import modifiers.listItemModifier
import theme.AppTheme

@Composable
fun ButtonContent(row: UpgradeButtonRow, state: () -> Unit, sectionIndex: Int, examId: Int) {
    // AppTheme(false) wraps the box, keeping this item consistent with other stats content.
    AppTheme(false) {
        Box(modifier = listItemModifier(sectionIndex, examId)) {
            // The button is 48.dp high; row.text is the label.
            ButtonSort(Modifier.height(48.dp), row.text, state)
        }
    }
}
