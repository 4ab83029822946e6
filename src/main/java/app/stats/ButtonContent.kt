package app.stats

import app.chooseplan.ActionCallback
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import buttons.ButtonSort
import modifiers.listItemModifier
import theme.AppTheme

@Composable
fun ButtonContent(row: UpgradeButtonRow, state: ActionCallback, sectionIndex: Int, examId: Int) {
    AppTheme(false) {
        // Same listItemModifier(sectionIndex, examId) call order as the other stats rows.
        Box(modifier = listItemModifier(sectionIndex, examId)) {
            // The 48.dp value goes with Modifier into d_2.d; row.text is the label.
            ButtonSort(d_2.d(Modifier, 48.dp), row.text, state)
        }
    }
}
