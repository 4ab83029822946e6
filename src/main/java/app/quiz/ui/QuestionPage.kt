/*
 * Draws one page of the quiz pager from a QuestionViewState. A loading page shows progress or a
 * retry button. A question page shows its header, an optional passage, the question, its choices,
 * a check-answer button and an optional explanation. Each tap or swipe goes to a caller's callback
 * with the question serial, the choice id or a KeywordTapEvent. Apart from a swipe's running
 * distance the page holds no state, so every toggle, such as a shown passage or a crossed-out
 * choice, appears only when the caller sends back a new state.
 */
package app.quiz.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.handlers.ChoiceState
import app.handlers.KeywordTapEvent
import app.handlers.LoadingRowState
import app.handlers.QuestionRowState
import app.handlers.QuestionViewState
import app.handlers.ScreenLocation
import com.cyriro.android.R
import io.reactivex.rxjava3.core.Observable

/**
 * One page of the question pager. A question page reports taps on a choice ([onAnswerSelected]),
 * swipes across a choice (left crosses it out, right brings it back), the passage, explanation and
 * check-answer buttons (by question serial) and taps on a keyword of the question; a loading page
 * offers [onRetry] once loading failed.
 */
@Composable
fun QuestionPage(
    page: QuestionViewState,
    onAnswerSelected: (Any?) -> Any?,
    onAnswerSwipedLeft: (Any?) -> Any?,
    onAnswerSwipedRight: (Any?) -> Any?,
    onShowPassageTapped: (Any?) -> Any?,
    onShowExplanationTapped: (Any?) -> Any?,
    onKeywordTapped: (Any?) -> Any?,
    onCheckAnswerTapped: (Any?) -> Any?,
    onPrevious: () -> Any?,
    onNext: () -> Any?,
    onDismiss: () -> Any?,
    effects: Observable<*>,
    onRetry: () -> Any?,
    onQuestionSelected: (Any?) -> Any?,
) {
    // This when has no else branch, so a page that is neither a loading state nor a question state
    // draws nothing.
    when (page) {
        is LoadingRowState -> Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(page.header, style = MaterialTheme.typography.labelLarge)
            // A failed load replaces the spinner with an error line and a retry button, so the
            // spinner and retry never show together.
            if (page.isFailed) {
                Text(stringResource(R.string.take_quiz_load_failed))
                Button(onClick = { onRetry() }, modifier = Modifier.testTag("retry")) {
                    Text(stringResource(R.string.take_quiz_retry))
                }
            } else {
                CircularProgressIndicator()
                // Past the first moments of loading the page says so.
                if (!page.isLoading) Text(stringResource(R.string.take_quiz_slow_loading))
            }
        }
        is QuestionRowState -> Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(page.header, style = MaterialTheme.typography.labelLarge)
            // Without a passage neither the toggle nor the text is drawn; with one, the button
            // label switches between show and hide as isPassageShown changes.
            if (page.passage != null) {
                TextButton(onClick = { onShowPassageTapped(page.serial) }, modifier = Modifier.testTag("passage")) {
                    Text(stringResource(if (page.isPassageShown) R.string.take_quiz_hide_passage else R.string.take_quiz_show_passage))
                }
                if (page.isPassageShown) {
                    KeywordText(page.passage, page, ScreenLocation.PASSAGE, onKeywordTapped)
                }
            }
            // The question text is always drawn, and like the passage and explanation it tags its
            // keywords with its own ScreenLocation, so a tap tells which text it came from.
            KeywordText(page.question, page, ScreenLocation.QUESTION, onKeywordTapped)
            page.choices.forEach { choice ->
                ChoiceRow(choice, onAnswerSelected, onAnswerSwipedLeft, onAnswerSwipedRight)
            }
            // Only canCheckAnswer decides whether this button appears; the page does not look at
            // whether a choice is selected.
            if (page.canCheckAnswer) {
                Button(onClick = { onCheckAnswerTapped(page.serial) }, modifier = Modifier.testTag("checkAnswer")) {
                    Text(stringResource(R.string.take_quiz_check_answer))
                }
            }
            // This follows the passage pattern: a toggle that reports the serial, with the text
            // drawn only while isExplanationShown is true.
            if (page.explanation != null) {
                TextButton(onClick = { onShowExplanationTapped(page.serial) }, modifier = Modifier.testTag("explanation")) {
                    Text(stringResource(if (page.isExplanationShown) R.string.take_quiz_hide_explanation else R.string.take_quiz_show_explanation))
                }
                if (page.isExplanationShown) {
                    KeywordText(page.explanation, page, ScreenLocation.EXPLANATION, onKeywordTapped)
                }
            }
        }
    }
}

/** [text] with the question's keywords underlined; tapping one reports it with [location]. */
@Composable
private fun KeywordText(text: String, page: QuestionRowState, location: ScreenLocation, onKeywordTapped: (Any?) -> Any?) {
    // The annotated text is rebuilt at each composition from the page's keyword list.
    val annotated = buildAnnotatedString {
        append(text)
        // Only the first case-insensitive match of each keyword is marked: in "Cells divide; cells
        // grow" the keyword "cell" tags offsets 0 to 4 only, and the later "cells" stays plain.
        page.keywords.forEach { definition ->
            val start = text.indexOf(definition.keyword, ignoreCase = true)
            // A keyword that does not occur in this text gives indexOf -1 and is skipped.
            if (start >= 0) {
                val end = start + definition.keyword.length
                // The annotation stores the text as written, not the definition's keyword, so in
                // the example above a tap reports "Cell" rather than "cell".
                addStringAnnotation("keyword", text.substring(start, end), start, end)
                addStyle(androidx.compose.ui.text.SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            }
        }
    }
    // A tap finds an annotation only at an offset inside a marked span; taps anywhere else report
    // nothing, and where spans overlap only the first is used.
    ClickableText(
        text = annotated,
        style = MaterialTheme.typography.bodyLarge,
        modifier = Modifier.testTag("text_${location.value}"),
    ) { offset ->
        annotated.getStringAnnotations("keyword", offset, offset).firstOrNull()?.let {
            // The tapped word travels with its location, so the handler knows whether it came from
            // the passage, the question or the explanation.
            onKeywordTapped(KeywordTapEvent(it.item, location))
        }
    }
}

/** A choice: tapped to select it, swiped left to cross it out and right to bring it back. */
@Composable
private fun ChoiceRow(
    choice: ChoiceState,
    onAnswerSelected: (Any?) -> Any?,
    onAnswerSwipedLeft: (Any?) -> Any?,
    onAnswerSwipedRight: (Any?) -> Any?,
) {
    // The first matching case wins: a choice with isAnswer true keeps its colour even when
    // selected, a selected choice with isAnswer false gets a second colour, and any other selected
    // choice, including one with isAnswer null, gets a third.
    val background = when {
        choice.isAnswer == true -> Color(0xFFC8EFD9)
        choice.isAnswer == false && choice.isSelected -> Color(0xFFFFD6D6)
        choice.isSelected -> Color(0xFFEDFBF8)
        else -> Color.Transparent
    }
    Text(
        text = AnnotatedString(choice.text),
        textDecoration = if (choice.isCrossedOut) TextDecoration.LineThrough else null,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("choice_${choice.id}")
            .background(background)
            .clickable { onAnswerSelected(choice.id) }
            .pointerInput(choice.id) {
                // This holds the running horizontal distance of the current drag, reset at each
                // start. pointerInput is keyed by the choice id, so the gesture handler restarts
                // when the row shows a different choice.
                var drag = 0f
                // The swipe is decided once, at drag end. With SWIPE_DISTANCE 100, a drag
                // totalling -150 crosses the choice out, +150 restores it and -80 does nothing.
                // Both ifs run, but a total can pass only one of them.
                detectHorizontalDragGestures(
                    onDragStart = { drag = 0f },
                    onDragEnd = {
                        if (drag < -SWIPE_DISTANCE) onAnswerSwipedLeft(choice.id)
                        if (drag > SWIPE_DISTANCE) onAnswerSwipedRight(choice.id)
                    },
                ) { _, amount -> drag += amount }
            }
            .padding(12.dp),
    )
}

/**
 * This is the minimum net drag, in pixels as the drag callback reports them, for a swipe to count
 * in either direction.
 */
private const val SWIPE_DISTANCE = 100f
