/*
 * Lays out a sheet of assignment details. A header holds a back or close button, an icon, a
 * focusable title and an optional page counter; below it come a pager of AssignmentPage and a
 * primary button. The caller owns pagerState, titleFocusRequester and the callbacks. This function
 * owns one scroll state, which it passes to every page and reads for the upper divider.
 * screenState.isLast changes the header's bottom padding, drops the lower divider and switches the
 * button's action.
 */
package app.ui.support

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import assignment.AssignmentList
import assignment.AssignmentScreenState
import assignment.ButtonState
import back.BackButton
import buttons.PrimaryButton
import close.CloseButton
import labels.LabelLambda
import lambdas.IndexedLambda
import pages.AssignmentPage
import theme.AppTypography
import theme.LocalAppColors
import theme.semiBold

/**
 * The assignment details sheet (formerly ComposeUtils.AssignmentDetailsContent). Not in the build:
 * the assignment screens it belongs to (AssignmentPage, AssignmentList, the screen and button
 * states, Back/Close/PrimaryButton) are not in the tree.
 */
@Composable
fun AssignmentDetailsContent(
    titleFocusRequester: FocusRequester,
    pagerState: PagerState,
    screenState: AssignmentScreenState,
    assignments: AssignmentList,
    showPageCount: Boolean,
    showBackButton: Boolean,
    buttonState: ButtonState,
    onAssignmentSelected: (Any?) -> Unit,
    nextAssignmentDetailsTapped: () -> Unit,
    onCloseTapped: () -> Unit,
    onBackTapped: () -> Unit,
) {
    // Remembered across recompositions and handed to every page, so scrolling within the pages is
    // what drives the divider under the header.
    val scrollState = rememberScrollState()
    // Only the top corners are rounded, 12 dp each, and the bottom edge stays square.
    Column(
        modifier = Modifier
            .background(LocalAppColors.current.sheetBackground, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .padding(top = 8.dp),
    ) {
        // weight(1f) lets the header and pager take the leftover height, which keeps the
        // primary button pinned at the bottom.
        Column(modifier = Modifier.weight(1f)) {
            val isLast = screenState.isLast
            // The bottom padding is 90 dp on the last page and 33 dp otherwise, so the header
            // grows by 57 dp when isLast is true.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (isLast) 90.dp else 33.dp)
                    .semantics(mergeDescendants = false, properties = remember { IndexedLambda(25) }),
            ) {
                // Back and close share the top-start spot, so exactly one of them is shown.
                if (showBackButton) {
                    BackButton(
                        Modifier.align(Alignment.TopStart)
                            .semantics(mergeDescendants = false, properties = remember { IndexedLambda(26) }),
                        onBackTapped,
                        Color.Transparent,
                    )
                } else {
                    CloseButton(
                        Modifier.align(Alignment.TopStart)
                            .semantics(mergeDescendants = false, properties = remember { IndexedLambda(27) }),
                        onCloseTapped,
                    )
                }
                Column(modifier = Modifier.align(Alignment.TopCenter).padding(top = 12.dp)) {
                    // A null content description keeps screen readers from announcing the icon.
                    Icon(
                        painter = painterResource(2131230852),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        tint = LocalAppColors.current.iconTint,
                    )
                    // focusRequester together with focusable() lets the caller move focus to the
                    // title through titleFocusRequester. Without focusable(), the title could not
                    // take that focus.
                    Text(
                        text = stringResource(2132017268),
                        modifier = Modifier
                            .padding(top = 6.dp)
                            .semantics(mergeDescendants = false, properties = remember { IndexedLambda(28) })
                            .focusRequester(titleFocusRequester)
                            .focusable(enabled = true, interactionSource = null),
                        color = LocalAppColors.current.titleColor,
                        style = AppTypography.title.semiBold,
                    )
                }
                // When showPageCount is false, the counter and both of its strings are not
                // composed at all.
                if (showPageCount) {
                    // The page count is one-based: page 0 displays as 1. The spoken
                    // description is built separately, and remember(description) refreshes
                    // the semantics when the page changes.
                    val description = stringResource(2132017263, pagerState.currentPage + 1)
                    // The shown text and the spoken label come from two different strings built
                    // from the same page number. For example, currentPage 2 puts 3 in both.
                    Text(
                        text = stringResource(2132017262, pagerState.currentPage + 1),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 12.dp, end = 15.dp)
                            .semantics(
                                mergeDescendants = false,
                                properties = remember(description) { LabelLambda(description, 13) },
                            ),
                        color = LocalAppColors.current.subtitleColor,
                        style = AppTypography.title.semiBold,
                    )
                }
            }
            // The divider only appears once the page content has been scrolled.
            if (scrollState.value > 0) {
                // The divider is 0.5 dp thick. At a scroll value of 0 it is left out of
                // composition rather than hidden, so it takes no height.
                HorizontalDivider(thickness = 0.5.dp, color = LocalAppColors.current.divider)
            }
            // User swiping is disabled, so pages change only through pagerState.
            HorizontalPager(state = pagerState, userScrollEnabled = false) { page ->
                AssignmentPage(scrollState, screenState, onAssignmentSelected, assignments, page)
            }
        }
        // On the last page the divider above the button is dropped, and the button calls
        // onCloseTapped instead of advancing.
        if (!screenState.isLast) {
            HorizontalDivider(thickness = 0.5.dp, color = LocalAppColors.current.divider)
        }
        // The arguments are positional. Padding takes 72 dp off each side, so on a 360 dp wide
        // sheet the button is 216 dp wide, and its height stays between 44 and 55 dp. The label
        // and the enabled flag come from buttonState.
        PrimaryButton(
            Modifier
                .padding(start = 72.dp, top = 15.dp, end = 72.dp, bottom = 15.dp)
                .heightIn(min = 44.dp, max = 55.dp)
                .fillMaxWidth(),
            buttonState.label,
            buttonState.enabled,
            null,
            null,
            2,
            null,
            if (screenState.isLast) onCloseTapped else nextAssignmentDetailsTapped,
        )
    }
}

