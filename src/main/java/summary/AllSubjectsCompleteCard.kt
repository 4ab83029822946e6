/*
 * A single Compose card filled with texts the caller has already formatted; it only lays them out,
 * adding the title from resources and one small line for each completed subject.
 */
@file:JvmName("AllSubjectsCompleteCard")

package summary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cyriro.android.R

/**
 * The card the level-up subjects page shows once every subject is mastered: how many questions,
 * days and levels it took, and the subjects completed.
 */
@Composable
fun Content(completedSubjectNames: List<*>, questionsText: String, daysText: String, levelsText: String) {
    // The padding after fillMaxWidth sits outside the card's surface and the Column adds 16dp
    // inside it, so on a full-width screen the text starts 32dp from each edge.
    Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // spacedBy puts 8dp between every pair of lines, subject names included; an empty list
        // ends the card at the levels line.
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.levelup_all_complete_title), style = MaterialTheme.typography.titleMedium)
            Text(questionsText)
            Text(daysText)
            Text(levelsText)
            // The list is typed only as List<*>, so each item shows as its toString().
            completedSubjectNames.forEach { Text(it.toString(), style = MaterialTheme.typography.bodySmall) }
        }
    }
}
