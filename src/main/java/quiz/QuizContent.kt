/*
 * Builds the quiz header, a two-slot row and a theme wrapper. QuizHeader stacks a close button, a
 * centered icon and the question text in a ConstraintLayout, linking each element to the bottom of
 * the one above it. It can also pin a study-mode badge to the top-right corner. QuizSlotLayout
 * places optional leading and trailing content at the two ends of a row and aligns them
 * vertically. QuizTheme combines a caller's color scheme with the app's fixed typography.
 */
package quiz

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.quiz.model.QuestionHeaderState
import app.study.StudyMode
import app.ui.components.CloseButton
import app.ui.components.StudyModeBadge
import theme.AppTypography
import theme.LocalAppColors
import theme.MaterialTypography

@Composable
fun QuizHeader(
    header: QuestionHeaderState,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(modifier = modifier) {
        val (closeRef, iconColumnRef, textRef, badgeRef) = createRefs()
        CloseButton(
            modifier = Modifier
                .testTag("quizCloseButton")
                .constrainAs(closeRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            onClick = onClose
        )
        Column(
            modifier = Modifier.constrainAs(iconColumnRef) {
                // Linking both start and end to the parent centers the column horizontally, and
                // the icon is then centered again inside the column.
                top.linkTo(closeRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        ) {
            Icon(
                painter = painterResource(header.iconRes),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                tint = LocalAppColors.current.headerIcon
            )
        }
        // toString gives Text a plain String, and the heading semantics let screen reader users
        // jump to the question by heading navigation.
        Text(
            text = header.question.text.toString(),
            modifier = Modifier
                .constrainAs(textRef) {
                    top.linkTo(iconColumnRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .testTag("questionHeaderQuestionText")
                .padding(top = 8.dp)
                .semantics { heading() },
            color = MaterialTheme.colorScheme.onBackground,
            style = AppTypography.questionText
        )
        // The badge links only to the parent's top and end, so it shares the top band with the
        // close button without moving the stack. Its mode is always LEARNING whatever the header
        // holds.
        if (header.showsBadge) {
            StudyModeBadge(
                modifier = Modifier
                    .padding(top = 6.dp, end = 14.dp)
                    .constrainAs(badgeRef) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                mode = StudyMode.LEARNING
            )
        }
    }
}

@Composable
fun QuizSlotLayout(
    leading: (@Composable BoxScope.() -> Unit)?,
    trailing: (@Composable BoxScope.() -> Unit)?,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(modifier = modifier) {
        val (leadingRef, trailingRef) = createRefs()
        // When a trailing slot exists, the leading box's end is linked to its start, so the
        // leading content ends where the trailing box begins instead of running under it.
        if (leading != null) {
            Box(
                modifier = Modifier.constrainAs(leadingRef) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                    if (trailing != null) {
                        end.linkTo(trailingRef.start)
                    }
                }
            ) {
                leading()
            }
        }
        // wrapContentSize keeps the trailing box at its natural size, and linking its top and
        // bottom to the leading box centers it vertically against the leading content.
        if (trailing != null) {
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .constrainAs(trailingRef) {
                        end.linkTo(parent.end)
                        top.linkTo(leadingRef.top)
                        bottom.linkTo(leadingRef.bottom)
                    }
            ) {
                trailing()
            }
        }
    }
}

@Composable
fun QuizTheme(colorScheme: ColorScheme, content: @Composable () -> Unit) {
    // Only the color scheme varies by caller; typography is always MaterialTypography, and shapes
    // keep the MaterialTheme defaults.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = MaterialTypography,
        content = content
    )
}
