/*
 * Keeps the expanded flag as local Compose state seeded from expanded, flips it on each title tap
 * and reports the new value, and draws the body only while expanded. Whenever the caller's
 * expanded value changes, it reseeds that state. The card therefore follows the caller but can
 * also toggle on its own between those changes.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.cyriro.android.util.AccessibleText

/**
 * The study-progress card: a title that expands or collapses the card, then the progress toward
 * the goal with its counts. Each toggle is reported to [onCollapseToggle] with the new expanded
 * state.
 */
@Composable
fun StudyProgressCard(
    title: String,
    description: String,
    showDivider: Boolean,
    subtitle: String,
    footer: String,
    goal: Int,
    progress: Int,
    counts: List<AccessibleText>,
    expanded: Boolean,
    onCollapseToggle: (Boolean) -> Unit,
) {
    // Keyed on expanded: a different value from the caller discards the local toggle and restarts
    // from that value. Passing the same value again keeps the local state.
    var isExpanded by remember(expanded) { mutableStateOf(expanded) }
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                title,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.fillMaxWidth().clickable {
                    // Flips before the callback so that the callback receives the new state, for
                    // example true after tapping a collapsed card.
                    isExpanded = !isExpanded
                    onCollapseToggle(isExpanded)
                },
            )
            if (isExpanded) {
                Text(description)
                // A goal of zero shows an empty bar instead of dividing by zero. Otherwise the bar
                // shows the ratio, so progress 3 of goal 12 gives 0.25.
                LinearProgressIndicator(
                    progress = { if (goal == 0) 0f else progress.toFloat() / goal },
                    modifier = Modifier.fillMaxWidth(),
                )
                Text(subtitle, style = MaterialTheme.typography.bodySmall)
                if (showDivider) HorizontalDivider()
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // Each count shows its text but gives screen readers its own description.
                    counts.forEach { count ->
                        Text(count.text.toString(), modifier = Modifier.semantics { contentDescription = count.contentDescription.toString() })
                    }
                }
                Text(footer, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
