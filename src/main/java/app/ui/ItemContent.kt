/*
 * Renders a collapsible section as a composable callable object. Tapping the bordered header flips
 * checkedState, and the content lambda is composed below the header only while that state is true.
 * The header shows an inline image line with an ExpandIndicator, an optional trailing icon from
 * iconSpec, and an optional caption. Accessibility and test semantics for the whole header are
 * replaced by a SemanticsSetter in mode 0, which puts title into contentDescription and
 * description into testTag.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.IconSpec
import app.text.displayText
import theme.AppTypography
import theme.LocalAppColors
import app.widgets.InlineText

class ItemContent(
    private val title: String, // Announced by accessibility services for the header
    private val description: String, // Announced together with the title
    private val content: @Composable ColumnScope.() -> Unit,
    private val checkedState: MutableState<Boolean>, // Whether the content section is expanded
    private val caption: String, // Caption text shown above the content item
    private val imageName: String,
    private val showWeight: Boolean,
    private val iconSpec: IconSpec
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .fillMaxWidth(),
        ) {
            Column(
                modifier = Modifier.background(MaterialTheme.colorScheme.background),
            ) {
                // Remembered without keys, so recompositions reuse the same toggle lambda.
                val onToggle = remember { { checkedState.value = !checkedState.value } }
                // Rebuilt only when title or description changes.
                val semantics = remember(title, description) { SemanticsSetter(title, description, 0) }
                // Because clickable comes before border and padding, the padded area also responds
                // to taps. The final clearAndSetSemantics drops the semantics of the image, icon
                // and caption inside, leaving only the SemanticsSetter values.
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.background)
                        .fillMaxWidth()
                        .clickable(onClick = onToggle)
                        .border(0.5.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(5))
                        .padding(start = 15.dp, top = 4.dp, end = 10.dp, bottom = 4.dp)
                        .clearAndSetSemantics(semantics),
                ) {
                    // The 4dp bottom gap is used only without a caption, since the caption brings
                    // its own 8dp bottom padding.
                    Row(
                        modifier = Modifier.padding(bottom = if (caption.isNotEmpty()) 0.dp else 4.dp),
                    ) {
                        // The "imageId" entry reserves a 12sp by 7sp slot, vertically centred,
                        // that hosts an ExpandIndicator reading checkedState.
                        InlineText(
                            Modifier.align(Alignment.CenterVertically),
                            imageName,
                            2131100746,
                            AppTypography.header,
                            inlineContent = mapOf(
                                "imageId" to InlineTextContent(
                                    Placeholder(12.sp, 7.sp, PlaceholderVerticalAlign.Center)
                                ) {
                                    ExpandIndicator(checkedState)
                                }
                            ),
                            contentDescription = displayText(imageName),
                        )
                        if (showWeight) {
                            // The weighted Spacer takes up the free width, which pushes the icon
                            // to the row's end.
                            Spacer(Modifier.weight(1f))
                            Icon(
                                painter = painterResource(iconSpec.iconRes),
                                contentDescription = stringResource(iconSpec.labelRes),
                                tint = colorResource(iconSpec.tintRes),
                                modifier = Modifier.padding(top = 9.dp),
                            )
                        }
                    }
                    // Content section display
                    val posList = caption
                    if (posList.isNotEmpty()) {
                        Text(
                            text = displayText(posList),
                            modifier = Modifier.padding(bottom = 8.dp),
                            color = LocalAppColors.current.captionText,
                            style = AppTypography.caption,
                        )
                    }
                }

                // Conditionally render the content section
                val bizMode = checkedState.value
                // The content sits in the outer Column, outside the clickable header and its
                // cleared semantics. Reading checkedState.value here lets a toggle add or remove
                // the content on recomposition.
                if (bizMode) {
                    content()
                }
            }
        }
    }
}
