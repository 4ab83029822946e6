package app.handlers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.quiz.ui.QuizFooter
import app.quiz.ui.QuizScreen
import com.cyriro.android.takequiz.TakeQuizFragment

/**
 * The quiz screen's column (kind 0): the question pager over the footer, wired to the fragment's
 * events. The merged class's other kind, a provider of a content target for another screen, has no
 * caller here and is left out (README, merged classes).
 */
class QuizContentLambda(
    val target: Any?,
    val fragment: Any?,
    val state: Any?,
    val kind: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        content.invoke(composer, changedFlags)
    }

    private val content = composableLambdaInstance(-1613975060, true, @Composable { Content() } as Any)

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content() {
        // Column(Modifier.fillMaxSize()) holding the pager, which takes the height the footer
        // leaves.
        Column(Modifier.fillMaxSize()) {
            val stateHolder = state as State<*>
            // The snapshot may be null and is passed on unchanged.
            val snapshot = stateHolder.value as TakeQuizViewState?
            val fragment = fragment as TakeQuizFragment
            // Each callback is remembered per subject or fragment instance, so recomposition passes
            // the same callback objects.
            val onAnswerSelected = remember(fragment) { fragment.onAnswerSelected::onNext as (Any?) -> Unit }
            val onAnswerSwipedLeft = remember(fragment) { fragment.onAnswerSwipedLeft::onNext as (Any?) -> Unit }
            val onAnswerSwipedRight = remember(fragment) { fragment.onAnswerSwipedRight::onNext as (Any?) -> Unit }
            val onShowPassageTapped = remember(fragment) { fragment.onShowPassageTapped::onNext as (Any?) -> Unit }
            val onShowExplanationTapped = remember(fragment) { fragment.onShowExplanationTapped::onNext as (Any?) -> Unit }
            val onKeywordTapped = remember(fragment) { fragment.onKeywordTapped::onNext as (Any?) -> Unit }
            val onCheckAnswerTapped = remember(fragment) { fragment.onCheckAnswerTapped::onNext as (Any?) -> Unit }
            val onQuestionSelected = remember(fragment) { fragment.onQuestionSelected::onNext as (Any?) -> Unit }
            // The view model is read on every composition and is not remembered.
            val viewModel = fragment.viewModel
            // The arguments are positional, so the callback and action order must match the
            // parameter order of the callee.
            QuizScreen(
                weight(this), target as PagerState, snapshot,
                onAnswerSelected, onAnswerSwipedLeft, onAnswerSwipedRight, onShowPassageTapped, onShowExplanationTapped,
                onKeywordTapped, onCheckAnswerTapped,
                remember(fragment) { TakeQuizActionLambda(fragment, 1) }, remember(fragment) { TakeQuizActionLambda(fragment, 4) },
                remember(fragment) { TakeQuizActionLambda(fragment, 5) }, viewModel.effects,
                remember(fragment) { TakeQuizActionLambda(fragment, 6) }, remember(fragment) { TakeQuizActionLambda(fragment, 7) },
                onQuestionSelected, remember(fragment) { { fragment.onRefreshQuizTapped.onNext(Unit) } },
            )

            // The footer and its six actions are composed only while a footer state exists.
            val footerState = (stateHolder.value as TakeQuizViewState?)?.footerState
            if (footerState != null) {
                QuizFooter(
                    Modifier, footerState,
                    remember(fragment) { TakeQuizActionLambda(fragment, 8) }, remember(fragment) { TakeQuizActionLambda(fragment, 9) },
                    remember(fragment) { TakeQuizActionLambda(fragment, 10) }, remember(fragment) { TakeQuizActionLambda(fragment, 11) },
                    remember(fragment) { TakeQuizActionLambda(fragment, 2) }, remember(fragment) { TakeQuizActionLambda(fragment, 3) },
                )
            }
        }
    }

    // Weight 1 with fill set makes the quiz content take all height left over in the column.
    private fun weight(scope: ColumnScope): Modifier = with(scope) { Modifier.weight(1.0f, true) }
}
