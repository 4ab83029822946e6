/*
 * Draws a keyword's definition with like, dislike and close buttons from a
 * KeywordDefinitionViewState. Rating taps reach onRate as a KeywordDefinitionRating, and closing
 * reaches onClose. The composable keeps no state of its own, so a new vote shows only once the
 * caller passes an updated state.rating back in.
 */
package app.quiz.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.handlers.KeywordDefinitionViewState
import app.keyword.KeywordDefinitionRating
import com.cyriro.android.R

/**
 * The definition of a tapped keyword, with like and dislike buttons: tapping the user's current vote
 * clears it. Nothing is shown while the sheet is hidden.
 */
@Composable
fun KeywordDefinitionSheet(
    modifier: Modifier,
    state: KeywordDefinitionViewState,
    onRate: (Any?) -> Any?,
    onClose: () -> Unit,
) {
    val data = state.keywordDefinitionData
    // The sheet needs both the visible flag and loaded data; if either is missing, nothing is
    // emitted, so callers need not guard the call.
    if (!state.isKeywordDefinitionSheetVisible || data == null) return
    Column(
        modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface).padding(16.dp).testTag("keywordSheet"),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(data.keywordDefinition.keyword, style = MaterialTheme.typography.titleMedium)
        Text(data.keywordDefinition.definition, style = MaterialTheme.typography.bodyMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // This list fixes the button order, like before dislike, and each button's test tag is
            // built from its rating.
            listOf<Pair<KeywordDefinitionRating, Int>>(
                KeywordDefinitionRating.Like to R.string.take_quiz_definition_like,
                KeywordDefinitionRating.Dislike to R.string.take_quiz_definition_dislike,
            ).forEach { (rating, label) ->
                val selected = state.rating == rating
                // With Like selected, tapping Like sends None and tapping Dislike sends Dislike,
                // so the vote switches in a single step without clearing first.
                TextButton(
                    onClick = { onRate(if (selected) KeywordDefinitionRating.None else rating) },
                    modifier = Modifier.testTag("rate_$rating"),
                ) {
                    // The check mark after the label is the only visible sign of the current vote.
                    Text(stringResource(label) + if (selected) " ✓" else "")
                }
            }
            // Close sits in the same row as the rating buttons and only reports the tap; hiding
            // the sheet depends on the caller's next state.
            TextButton(onClick = onClose, modifier = Modifier.testTag("closeKeyword")) {
                Text(stringResource(R.string.take_quiz_close))
            }
        }
    }
}
