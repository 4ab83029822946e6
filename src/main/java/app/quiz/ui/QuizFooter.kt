/*
 * Lays out the quiz footer's buttons in one row spread across the width. Each button is shown and
 * enabled as its part of FooterState says, and each forwards its click to one of the given
 * callbacks. Previous can be hidden by a flag, while exit and flag are always present. Stats,
 * share and next appear only when their state is non-null.
 */
package app.quiz.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import app.handlers.FooterState
import com.cyriro.android.R

/** The buttons below the question pager, as [state] enables them. */
@Composable
fun QuizFooter(
    modifier: Modifier,
    state: FooterState,
    onCommunityStats: () -> Unit,
    onShare: () -> Unit,
    onExit: () -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onFlag: () -> Unit,
) {
    // Hidden from accessibility while the keyword definition sheet covers it.
    val footerModifier = if (state.ignoreAccessibility) modifier.clearAndSetSemantics { } else modifier
    Row(footerModifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        // Previous is the only button hidden by a flag rather than by a null state; when hidden,
        // SpaceBetween spreads the remaining buttons over its space.
        if (!state.previousButtonState.isHidden) {
            TextButton(onClick = onPrevious, enabled = state.previousButtonState.isEnabled, modifier = Modifier.testTag("previous")) {
                Text(stringResource(R.string.take_quiz_previous))
            }
        }
        // Exit has no state at all, so it is never disabled.
        TextButton(onClick = onExit, modifier = Modifier.testTag("exit")) { Text(stringResource(R.string.take_quiz_exit)) }
        val flag = state.flagButtonState
        // The flag button's label comes from the state's contentDescription resource, so its text
        // follows whatever the state supplies.
        TextButton(onClick = onFlag, enabled = flag.isEnabled, modifier = Modifier.testTag("flag")) {
            Text(stringResource(flag.contentDescription))
        }
        // Stats also takes its label from its state, whereas share and next use fixed strings and
        // read only isEnabled.
        state.statsButtonState?.let {
            TextButton(onClick = onCommunityStats, enabled = it.isEnabled, modifier = Modifier.testTag("stats")) {
                Text(stringResource(it.contentDescription))
            }
        }
        state.shareButtonState?.let {
            TextButton(onClick = onShare, enabled = it.isEnabled, modifier = Modifier.testTag("share")) {
                Text(stringResource(R.string.take_quiz_share))
            }
        }
        state.nextButtonState?.let {
            TextButton(onClick = onNext, enabled = it.isEnabled, modifier = Modifier.testTag("next")) {
                Text(stringResource(R.string.take_quiz_next))
            }
        }
    }
}
