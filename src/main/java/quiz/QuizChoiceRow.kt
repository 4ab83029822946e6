/*
 * Draws one quiz answer as a full-width clickable row with a checkbox tinted by the choice, the
 * answer text and an optional status icon on the right. A tap anywhere reports the requested
 * checked value through onCheckedChange. The row's child semantics are replaced by one node that
 * reads the answer text plus a state label picked by isSelected. Inside, a ConstraintLayout hangs
 * the checkbox and icon from the top of the text, so they stay beside the first line when the
 * answer wraps.
 */
package quiz

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.quiz.model.CheckState
import app.quiz.model.QuizChoiceState
import app.text.accessibleText
import app.text.formatChoiceText
import theme.LocalAppColors
import app.ui.text.FormattedText

@Composable
fun QuizChoiceRow(
    choice: QuizChoiceState,
    onCheckedChange: (Boolean) -> Unit
) {
    // The label is resolved here because stringResource is composable and cannot be called inside
    // the clearAndSetSemantics block.
    val stateLabel = stringResource(if (choice.isSelected) 2132018604 else 2132018867)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .clickable { onCheckedChange(choice.checkState == CheckState.NOT_CHECKED) }
            .padding(start = 15.dp, top = 4.dp, end = 10.dp, bottom = 4.dp)
            .testTag(choice.choice.id)
            .clearAndSetSemantics {
                contentDescription = choice.choice.text
                stateDescription = stateLabel
            }
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (checkboxRef, textRef, iconRef) = createRefs()
            // Clicks are handled by the whole row, so the checkbox itself stays disabled.
            Checkbox(
                checked = choice.checkState != CheckState.NOT_CHECKED,
                onCheckedChange = onCheckedChange,
                modifier = Modifier
                    .constrainAs(checkboxRef) {
                        start.linkTo(parent.start)
                        // Tying the top to the text's top and adding 9dp padding keeps the box
                        // level with the first line of text however many lines the answer wraps
                        // to.
                        top.linkTo(textRef.top)
                    }
                    .padding(top = 9.dp)
                    .size(22.dp),
                enabled = false,
                colors = CheckboxDefaults.colors().copy(
                    checkedBoxColor = colorResource(choice.boxColorRes),
                    checkedCheckmarkColor = colorResource(choice.checkmarkColorRes),
                    checkedBorderColor = colorResource(choice.borderColorRes),
                    uncheckedBorderColor = LocalAppColors.current.checkboxBorder
                )
            )
            // The same text feeds both the display and accessibleText, so the shown and spoken
            // versions match.
            val text = if (choice.formatsText) formatChoiceText(choice.choice.text) else choice.choice.text
            // The 49dp end padding keeps the right edge clear for the status icon even when no
            // icon is drawn, so the text width does not change when the icon appears.
            FormattedText(
                modifier = Modifier
                    .padding(start = 12.dp, end = 49.dp)
                    .offset(y = (-1).dp)
                    .constrainAs(textRef) {
                        start.linkTo(checkboxRef.end)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    },
                text = text,
                highlight = choice.highlight,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Start,
                selectable = true,
                contentDescription = accessibleText(text)
            )
            // Like the checkbox, the icon hangs from the text's top with 9dp padding and uses the
            // theme's error color.
            if (choice.showsStatusIcon) {
                Icon(
                    painter = painterResource(2131231008),
                    contentDescription = stringResource(2132017578),
                    modifier = Modifier
                        .constrainAs(iconRef) {
                            end.linkTo(parent.end)
                            top.linkTo(textRef.top)
                        }
                        .padding(start = 12.dp, top = 9.dp),
                    tint = MaterialTheme.colorScheme.error
                )
            }
        }
    }
}
