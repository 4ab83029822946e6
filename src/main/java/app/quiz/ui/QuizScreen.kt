/*
 * Hosts the quiz screen: a horizontal pager of QuestionPage, a row with the all-questions and
 * submit buttons, and the motivational overlay. All of it is driven by a TakeQuizViewState that
 * may still be null. Page changes run both ways: the state's current item animates the pager, and
 * every page the pager settles on goes back out through onQuestionSelected. As a result the caller
 * also hears of moves it requested itself. Every other input passes straight to the caller's
 * callbacks.
 */
package app.quiz.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.handlers.TakeQuizViewState
import com.cyriro.android.R
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.drop

/**
 * The question pager with the submit button below it and, over it, the motivational moment. The
 * pager follows the view state's current question; a page the user swipes to is reported with
 * [onQuestionSelected].
 */
@Composable
fun QuizScreen(
    modifier: Modifier,
    pagerState: PagerState,
    viewState: TakeQuizViewState?,
    onAnswerSelected: (Any?) -> Any?,
    onAnswerSwipedLeft: (Any?) -> Any?,
    onAnswerSwipedRight: (Any?) -> Any?,
    onShowPassageTapped: (Any?) -> Any?,
    onShowExplanationTapped: (Any?) -> Any?,
    onKeywordTapped: (Any?) -> Any?,
    onCheckAnswerTapped: (Any?) -> Any?,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onDismiss: () -> Unit,
    effects: Observable<*>,
    onSubmit: () -> Unit,
    onAllQuestions: () -> Unit,
    onQuestionSelected: (Any?) -> Any?,
    onRetry: () -> Unit,
) {
    // Before a view state arrives there are no pages and the current item is 0.
    val pages = viewState?.questionViewStates.orEmpty()
    val currentItem = viewState?.viewPagerCurrentItem ?: 0
    // Keyed by currentItem, the block from animateToPageCoroutine runs again each time the state
    // names a different page.
    LaunchedEffect(currentItem, block = animateToPageCoroutine(pagerState, currentItem))
    // Keyed by pagerState, this collector starts once per pager and is not restarted by new view
    // states.
    LaunchedEffect(pagerState) {
        // The first settled page is the pager's start (page 0 before any view state), not a swipe.
        snapshotFlow { pagerState.settledPage }.drop(1).collect { onQuestionSelected(it) }
    }
    Box(modifier) {
        Column(Modifier.fillMaxSize()) {
            // The page count comes from pagerState rather than from pages, so an index past the
            // list draws an empty page instead of failing.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f).testTag("pager")) { page ->
                val pageState = pages.getOrNull(page)
                if (pageState != null) {
                    QuestionPage(
                        pageState, onAnswerSelected, onAnswerSwipedLeft, onAnswerSwipedRight, onShowPassageTapped,
                        onShowExplanationTapped, onKeywordTapped, onCheckAnswerTapped, onPrevious, onNext, onDismiss,
                        effects, onRetry, onQuestionSelected,
                    )
                }
            }
            Row(Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The all-questions button appears only when its state is present, and it reads
                // only isEnabled from that state.
                if (viewState?.footerState?.allQuestionsButtonState != null) {
                    TextButton(
                        onClick = onAllQuestions,
                        enabled = viewState.footerState.allQuestionsButtonState.isEnabled,
                        modifier = Modifier.testTag("allQuestions"),
                    ) {
                        Text(stringResource(R.string.take_quiz_all_questions))
                    }
                }
                // A null submit state removes the button. Its container colour, label and label
                // colour all come as resource ids from the state, so its look changes with the
                // view state alone.
                val submitButton = viewState?.submitButtonState
                if (submitButton != null) {
                    // The weight gives the submit button all the row width left after the
                    // all-questions button.
                    Button(
                        onClick = onSubmit,
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(submitButton.buttonColorRes)),
                        modifier = Modifier.weight(1f).testTag("submitButton"),
                    ) {
                        Text(stringResource(submitButton.labelRes), color = colorResource(submitButton.labelColorRes))
                    }
                }
            }
        }
        // Drawn last in the Box, the overlay covers the pager and buttons while visible; a null
        // view state counts as hidden.
        MotivationalMoment(viewState?.motivationalMomentIsVisible == true)
    }
}

/** Five correct answers in a row: a banner, and a second line a second later. */
@Composable
private fun MotivationalMoment(isVisible: Boolean) {
    // AnimatedVisibility drops its content once hidden, so shown and detail are remembered afresh,
    // and the delays replay, each time the overlay appears.
    AnimatedVisibility(isVisible, modifier = Modifier.fillMaxSize()) {
        val shown = remember { mutableStateOf(false) }
        val detail = remember { mutableStateOf(false) }
        // Keyed by Unit, the block from visibilityDelayCoroutine runs once per appearance and
        // receives both flags that reveal the two lines.
        LaunchedEffect(Unit, block = visibilityDelayCoroutine(shown, detail))
        Column(
            Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface).testTag("motivationalMoment"),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Until shown is set, the overlay is a blank surface covering the quiz.
            if (shown.value) Text(stringResource(R.string.take_quiz_streak_title), style = MaterialTheme.typography.headlineSmall)
            if (detail.value) Text(stringResource(R.string.take_quiz_streak_body))
        }
    }
}
