/*
 * AdaptableCardLayout stores a small integer `kind` and two untyped values, and its invoke
 * dispatches on kind to one of six private composables. Each branch casts primary and secondary to
 * the types that composable needs. Kinds 0 to 3 ignore the scope argument, kind 4 needs a
 * ColumnScope, and any other kind needs an ImageContentScopeImpl. The casts run during
 * composition, so a kind paired with values of the wrong type fails there with a
 * ClassCastException, not when the object is built.
 */
package app.ui.selectable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cards.DefaultCardLeading
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.u1_2
import image.ImageContent
import image.ImageContentScope
import image.ImageContentScopeImpl
import image.ImageState
import theme.AppTypography
import theme.LocalAppColors

/**
 * One class covers every card part, so which fields are valid depends on kind. For example, kind 3
 * expects a String title in primary and a State<Float> rotation in secondary.
 */
class AdaptableCardLayout(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?
) {
    /**
     * Builds a kind 2 instance with trailing content as primary and the title as secondary, the
     * order in which CardRow reads them.
     */
    constructor(trailingContent: @Composable RowScope.() -> Unit, title: String) : this(2, trailingContent, title)

    // `kind` picks the card part; `scope` is the receiver that part is given.
    @Composable
    operator fun invoke(scope: Any?) {
        // For example, AdaptableCardLayout(3, "Filters", rotation) reaches CardHeader with the
        // title "Filters", and null is an acceptable scope for kinds 0 to 3.
        when (kind) {
            // The nullable casts let a missing icon or tint through without throwing, and
            // CornerIcon then draws nothing.
            0 -> CornerIcon(primary as Int?, secondary as Int?)
            1 -> FocusedText(primary as FocusRequester, secondary as String)
            2 -> CardRow(primary as @Composable RowScope.() -> Unit, secondary as String)
            3 -> CardHeader(primary as String, secondary as State<Float>)
            // ExpandableContent is a ColumnScope extension, so a null or non-column scope throws
            // at this cast.
            4 -> with(scope as ColumnScope) {
                ExpandableContent(primary as State<Boolean>, secondary as @Composable () -> Unit)
            }
            else -> ImageStateContent(scope as ImageContentScope)
        }
    }

    @Composable
    private fun CornerIcon(iconRes: Int?, tintRes: Int?) {
        // The icon and the tint must both be present. If either one is null, nothing is emitted,
        // and there is no untinted fallback.
        if (iconRes != null) {
            if (tintRes != null) {
                Box(Modifier.padding(top = 9.dp, end = 10.dp)) {
                    val painter = u1_2.C(iconRes)
                    val tint = d_2.m(currentComposer, tintRes)
                    Icon(painter, null, Modifier.align(Alignment.CenterEnd), tint)
                }
            }
        }
    }

    @Composable
    private fun FocusedText(focusRequester: FocusRequester, text: String) {
        // Because the key is Unit, focus is requested once, when this text enters composition.
        // Recompositions, or a different requester passed in later, do not request focus again.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
        Text(
            text,
            Modifier.focusRequester(focusRequester),
            color = LocalAppColors.current.highlight,
            style = AppTypography.caption
        )
    }

    @Composable
    private fun CardRow(trailingContent: @Composable RowScope.() -> Unit, title: String) {
        Row(
            Modifier
                .background(MaterialTheme.colorScheme.background)
                .fillMaxWidth()
        ) {
            // The inner row has weight 1f, so it is measured after trailingContent and takes
            // whatever width is left. This pushes the trailing content to the row's end.
            Row(
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 12.dp, end = 12.dp)
                    .weight(1f)
            ) {
                Box(Modifier.align(Alignment.CenterVertically), content = DefaultCardLeading)
                // A single line with an ellipsis keeps a long title inside the weighted space, so
                // it cannot crowd out the trailing content.
                Text(
                    title,
                    Modifier
                        .padding(start = 12.dp)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.cardTitle
                )
            }
            // This runs in the outer full-width RowScope, so the trailing content aligns against
            // the whole card row.
            trailingContent()
        }
    }

    @Composable
    private fun CardHeader(title: String, rotation: State<Float>) {
        // Merging descendants lets both icons and the title be read as one accessibility node.
        Row(Modifier.semantics(mergeDescendants = true) {}) {
            Icon(u1_2.C(2131231056), null, tint = MaterialTheme.colorScheme.onBackground)
            Spacer(Modifier.width(10.dp))
            Text(
                title,
                color = MaterialTheme.colorScheme.onBackground,
                style = AppTypography.body
            )
            Spacer(Modifier.width(8.dp))
            // The rotation State is read during composition, so a changing angle, such as one
            // going from 0f to 180f, recomposes the header and turns this icon.
            Icon(
                u1_2.C(2131231048),
                null,
                Modifier
                    .rotate(rotation.value)
                    .align(Alignment.CenterVertically)
                    .padding(top = 2.dp),
                MaterialTheme.colorScheme.primary
            )
        }
    }

    @Composable
    private fun ColumnScope.ExpandableContent(expanded: State<Boolean>, content: @Composable () -> Unit) {
        // Visibility follows expanded.value. Entering fades in and expands vertically over 200 ms,
        // and exiting fades out and shrinks over 200 ms.
        AnimatedVisibility(
            visible = expanded.value,
            enter = fadeIn() + expandVertically(tween(200)),
            exit = fadeOut() + shrinkVertically(tween(200))
        ) {
            content()
        }
    }

    // Shows the handler for the image's current state, or the image itself when none applies.
    @Composable
    private fun ImageStateContent(imageScope: ImageContentScope) {
        // This stays true unless a handler for the current state exists and runs. The image is
        // therefore drawn for Success and Empty, and also for Loading or Error when no handler was
        // given.
        var drawContent = true
        // The scope must be an ImageContentScopeImpl, because the painter state is read from it.
        when (val state = (imageScope as ImageContentScopeImpl).painter.state) {
            is ImageState.Loading -> {
                // In this branch, primary is an optional loading handler, not the types it holds
                // for the other kinds.
                val loading = primary as (@Composable ImageContentScope.(ImageState.Loading) -> Unit)?
                if (loading != null) {
                    loading(imageScope, state)
                    drawContent = false
                }
            }

            is ImageState.Success -> {}

            is ImageState.Error -> {
                // In this branch, secondary is an optional error handler that receives the Error
                // state.
                val error = secondary as (@Composable ImageContentScope.(ImageState.Error) -> Unit)?
                if (error != null) {
                    error(imageScope, state)
                    drawContent = false
                }
            }

            is ImageState.Empty -> {}
        }
        if (drawContent) {
            imageScope.ImageContent(null, null, null, null, null, 0f, false)
        }
    }
}
