/*
 * Renders a themed study progress card from a StudyProgressRow and keeps its expanded or collapsed
 * state in the observer's SharedPreferences under the "StudyProgress" key.
 */
package app.stats

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import components.StudyProgressCard
import modifiers.listItemModifier
import theme.AppTheme
import app.ui2.CollapsibleCardStateObserver

@Composable
fun StudyProgressContent(
    state: StudyProgressRow,
    preferences: CollapsibleCardStateObserver,
    examId: Int,
    sectionIndex: Int,
) {
    AppTheme(false) {
        Box(modifier = listItemModifier(sectionIndex, examId)) {
            val progress = state.progress
            // Read directly from preferences on each composition; if the key was never written,
            // the card starts collapsed (false).
            val expanded = preferences.sharedPreferences.getBoolean("StudyProgress", false)
            // remember keyed on preferences keeps the same callback across recompositions until
            // the observer changes; apply() saves the new flag asynchronously.
            val onCollapseToggle = remember(preferences) {
                { isExpanded: Boolean ->
                    preferences.sharedPreferences.edit().putBoolean("StudyProgress", isExpanded).apply()
                }
            }
            // The arguments are positional, so their order must match StudyProgressCard's
            // parameters.
            StudyProgressCard(
                progress.title,
                progress.description,
                progress.showDivider,
                progress.subtitle,
                progress.footer,
                progress.goal,
                progress.progress,
                progress.counts,
                expanded,
                onCollapseToggle,
            )
        }
    }
}
