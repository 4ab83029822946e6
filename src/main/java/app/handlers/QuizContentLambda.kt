/*
 * Builds the take-quiz screen as a Compose column by driving the runtime directly. The invoke
 * entry point either skips or runs the stored composable body. That body sets up one layout node,
 * remembers one callback per fragment event stream or action, and then composes the quiz screen
 * and, when a footer state exists, its footer. The fragment, pager state and view-state holder
 * come in through the constructor and are read on every run of the body. Every group must open and
 * close in the same order on each recomposition, and the node must end after the footer group, or
 * the composer's slot table goes out of step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.handlers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import app.quiz.ui.QuizFooter
import app.quiz.ui.QuizScreen
import com.cyriro.android.takequiz.TakeQuizFragment
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.reflect.KFunction1

/**
 * A composable body chosen by kind. Kind 0 builds the quiz screen column; any other kind provides
 * a ContentTarget to nested content.
 * That kind has no caller here and is left out, with the calls of composables that no file holds
 * (QuizContentLambda.kt.left-out; README, merged classes).
 */
class QuizContentLambda(
    val target: Any?,
    val fragment: Any?,
    val state: Any?,
    val kind: Int
) : (Composer, Int) -> Unit {

    /**
     * Only kind 0 has a branch; for any other kind the when matches nothing, so invoke composes
     * nothing and returns.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (kind) {
            0 -> {
                // Low two bits equal to 2 mean the caller reports no change and no forced run. For
                // example, changedFlags 6 gives 6 and 3 = 2, so a skipping composer keeps the
                // previous column. changedFlags 1 or 3 always runs the column body again.
                if ((changedFlags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    quizColumn.invoke(composer, changedFlags)
                }
            }
        }
    }

    // Made outside the composable body, where Compose would remember a method reference in a group
    // of its own, between the reads and writes of the remembered slots below.
    private fun onNextOf(subject: PublishSubject<*>): Any = subject::onNext

    // The column calls composables (the measure policy, the quiz screen, its footer), which only
    // a composable body can call.
    private val quizColumn = composableLambdaInstance(-1613975060, true, @Composable { QuizColumn() } as Any)

    /**
     * Emits one column node whose children are the quiz screen and, when the view state has a
     * footer state, the footer. The callback groups below all share key 5004770 and are told apart
     * only by their position. They must not be reordered, and none may be added or dropped
     * conditionally outside the footer group.
     */
    @OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)
    @Composable
    private fun QuizColumn() {
        // All raw calls below go through the composer of the composition that is running this
        // body.
        val composer = currentComposer
        // Column(Modifier.fillMaxSize()) expanded into its node setup
        val fillModifier = Modifier.fillMaxSize()
        // Children are stacked from the top and placed at the start edge.
        val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        // Resolves any composed parts of the modifier against the current composition, so the node
        // receives a plain modifier chain.
        val modifier = composer.materialize(fillModifier)
        val factory = ComposeUiNode.Constructor
        // A new node is built with the UI node constructor only while the composer is inserting;
        // on recomposition the existing node is reused. The endNode call at the close of the body
        // balances this start.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // Each set stores the value in the slot table and applies it to the node only on insertion
        // or when it differs from the stored value. Unchanged policies, locals and modifiers
        // therefore cause no node update.
        val updater = Updater<ComposeUiNode>(composer)
        updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        // The key hash is kept in its own slot and applied to the node only on first insertion or
        // when it differs from the stored hash.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
        }
        updater.set(modifier, ComposeUiNode.SetModifier)
        // With the constant weight 1.0 this check passes; it guards the weight element built next.
        require(1.0f > 0.0) { "invalid weight; must be greater than zero" }
        // Weight 1 with fill set makes the quiz screen measure after the unweighted footer and
        // take exactly the height left over. With no footer, it fills the whole column.
        val weightModifier = LayoutWeightElement(1.0f, true)
        // The holder must be a MutableState. Reading its value here subscribes this body to it, so
        // a new view state recomposes the column. A null value is passed on to the quiz screen as
        // is.
        val stateHolder = state as MutableState<*>
        val snapshot = stateHolder.value as TakeQuizViewState?
        val fragment = fragment as TakeQuizFragment

        // Each event stream gets a bound onNext reference. It is rebuilt only when the fragment
        // returns a different subject instance or the slot is still empty. Otherwise the quiz
        // screen keeps receiving the same callback object across recompositions.
        val subjectB = fragment.onAnswerSelected
        composer.startReplaceGroup(5004770)
        val changedB = composer.changed(subjectB)
        var rememberedB = composer.rememberedValue()
        if (changedB || rememberedB === Composer.Empty) {
            rememberedB = onNextOf(subjectB)
            composer.updateRememberedValue(rememberedB)
        }
        composer.endReplaceGroup()
        // The stored value is a bound function reference, so it fits the one-argument function
        // type the quiz screen takes.
        val onCallbackB = rememberedB as KFunction1<Any?, Unit>

        composer.startReplaceGroup(5004770)
        val subjectE = fragment.onAnswerSwipedLeft
        val changedE = composer.changed(subjectE)
        var rememberedE = composer.rememberedValue()
        if (changedE || rememberedE === Composer.Empty) {
            rememberedE = onNextOf(subjectE)
            composer.updateRememberedValue(rememberedE)
        }
        composer.endReplaceGroup()
        val onCallbackE = rememberedE as KFunction1<Any?, Unit>

        composer.startReplaceGroup(5004770)
        val subjectF = fragment.onAnswerSwipedRight
        val changedF = composer.changed(subjectF)
        var rememberedF = composer.rememberedValue()
        if (changedF || rememberedF === Composer.Empty) {
            rememberedF = onNextOf(subjectF)
            composer.updateRememberedValue(rememberedF)
        }
        composer.endReplaceGroup()
        val onCallbackF = rememberedF as KFunction1<Any?, Unit>

        composer.startReplaceGroup(5004770)
        val subjectG = fragment.onShowPassageTapped
        val changedG = composer.changed(subjectG)
        var rememberedG = composer.rememberedValue()
        if (changedG || rememberedG === Composer.Empty) {
            rememberedG = onNextOf(subjectG)
            composer.updateRememberedValue(rememberedG)
        }
        composer.endReplaceGroup()
        val onCallbackG = rememberedG as KFunction1<Any?, Unit>

        composer.startReplaceGroup(5004770)
        val subjectH = fragment.onShowExplanationTapped
        val changedH = composer.changed(subjectH)
        var rememberedH = composer.rememberedValue()
        if (changedH || rememberedH === Composer.Empty) {
            rememberedH = onNextOf(subjectH)
            composer.updateRememberedValue(rememberedH)
        }
        composer.endReplaceGroup()
        val onCallbackH = rememberedH as KFunction1<Any?, Unit>

        composer.startReplaceGroup(5004770)
        val subjectI = fragment.onKeywordTapped
        val changedI = composer.changed(subjectI)
        var rememberedI = composer.rememberedValue()
        if (changedI || rememberedI === Composer.Empty) {
            rememberedI = onNextOf(subjectI)
            composer.updateRememberedValue(rememberedI)
        }
        composer.endReplaceGroup()
        val onCallbackI = rememberedI as KFunction1<Any?, Unit>

        composer.startReplaceGroup(5004770)
        val subjectJ = fragment.onCheckAnswerTapped
        val changedJ = composer.changed(subjectJ)
        var rememberedJ = composer.rememberedValue()
        if (changedJ || rememberedJ === Composer.Empty) {
            rememberedJ = onNextOf(subjectJ)
            composer.updateRememberedValue(rememberedJ)
        }
        composer.endReplaceGroup()
        val onCallbackJ = rememberedJ as KFunction1<Any?, Unit>

        // Action lambdas are keyed on the fragment instance, so they are rebuilt only when a
        // different fragment is passed in. Each one wraps the fragment together with a fixed
        // number.
        composer.startReplaceGroup(5004770)
        val changedAction1 = composer.changed(fragment)
        var rememberedAction1 = composer.rememberedValue()
        if (changedAction1 || rememberedAction1 === Composer.Empty) {
            rememberedAction1 = TakeQuizActionLambda(fragment, 1)
            composer.updateRememberedValue(rememberedAction1)
        }
        val fragmentAction1 = rememberedAction1 as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(5004770)
        val changedAction4 = composer.changed(fragment)
        var rememberedAction4 = composer.rememberedValue()
        if (changedAction4 || rememberedAction4 === Composer.Empty) {
            rememberedAction4 = TakeQuizActionLambda(fragment, 4)
            composer.updateRememberedValue(rememberedAction4)
        }
        val fragmentAction4 = rememberedAction4 as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(5004770)
        val changedAction5 = composer.changed(fragment)
        var rememberedAction5 = composer.rememberedValue()
        if (changedAction5 || rememberedAction5 === Composer.Empty) {
            rememberedAction5 = TakeQuizActionLambda(fragment, 5)
            composer.updateRememberedValue(rememberedAction5)
        }
        val fragmentAction5 = rememberedAction5 as () -> Unit
        composer.endReplaceGroup()

        // The fragment's view model must be a TakeQuizViewModel; only its effects stream is handed
        // to the quiz screen.
        val viewModel = fragment.viewModel as TakeQuizViewModel

        composer.startReplaceGroup(5004770)
        val changedAction6 = composer.changed(fragment)
        var rememberedAction6 = composer.rememberedValue()
        if (changedAction6 || rememberedAction6 === Composer.Empty) {
            rememberedAction6 = TakeQuizActionLambda(fragment, 6)
            composer.updateRememberedValue(rememberedAction6)
        }
        val fragmentAction6 = rememberedAction6 as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(5004770)
        val changedAction7 = composer.changed(fragment)
        var rememberedAction7 = composer.rememberedValue()
        if (changedAction7 || rememberedAction7 === Composer.Empty) {
            rememberedAction7 = TakeQuizActionLambda(fragment, 7)
            composer.updateRememberedValue(rememberedAction7)
        }
        val fragmentAction7 = rememberedAction7 as () -> Unit
        composer.endReplaceGroup()

        // This group sits after the action groups. Moving it changes which stored value each
        // same-keyed group compares against on the next recomposition.
        composer.startReplaceGroup(5004770)
        val subjectD = fragment.onQuestionSelected
        val changedD = composer.changed(subjectD)
        var rememberedD = composer.rememberedValue()
        if (changedD || rememberedD === Composer.Empty) {
            rememberedD = onNextOf(subjectD)
            composer.updateRememberedValue(rememberedD)
        }
        composer.endReplaceGroup()
        val onCallbackD = rememberedD as KFunction1<Any?, Unit>

        QuizScreen(
            weightModifier, target as PagerState, snapshot,
            onCallbackB, onCallbackE, onCallbackF, onCallbackG, onCallbackH, onCallbackI, onCallbackJ,
            fragmentAction1, fragmentAction4, fragmentAction5, viewModel.effects,
            fragmentAction6, fragmentAction7, onCallbackD, remember(fragment) { { fragment.onRefreshQuizTapped.onNext(Unit) } },
        )

        // The footer and its six actions are composed only while a footer state exists.
        val explanationState = (stateHolder.value as TakeQuizViewState?)?.footerState
        // Wrapping the conditional in its own group keeps the footer's six remember groups from
        // shifting the slots of anything composed after it. When the footer state turns null, the
        // whole group is removed. When it returns, the callbacks are created again.
        composer.startReplaceGroup(1554124672)
        if (explanationState != null) {
            // Keyed on the fragment like the actions above, so while the footer stays shown it
            // receives the same lambda objects on each recomposition.
            composer.startReplaceGroup(5004770)
            val changedAction8 = composer.changed(fragment)
            var rememberedAction8 = composer.rememberedValue()
            if (changedAction8 || rememberedAction8 === Composer.Empty) {
                rememberedAction8 = TakeQuizActionLambda(fragment, 8)
                composer.updateRememberedValue(rememberedAction8)
            }
            val fragmentAction8 = rememberedAction8 as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(5004770)
            val changedAction9 = composer.changed(fragment)
            var rememberedAction9 = composer.rememberedValue()
            if (changedAction9 || rememberedAction9 === Composer.Empty) {
                rememberedAction9 = TakeQuizActionLambda(fragment, 9)
                composer.updateRememberedValue(rememberedAction9)
            }
            val fragmentAction9 = rememberedAction9 as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(5004770)
            val changedAction10 = composer.changed(fragment)
            var rememberedAction10 = composer.rememberedValue()
            if (changedAction10 || rememberedAction10 === Composer.Empty) {
                rememberedAction10 = TakeQuizActionLambda(fragment, 10)
                composer.updateRememberedValue(rememberedAction10)
            }
            val fragmentAction10 = rememberedAction10 as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(5004770)
            val changedAction11 = composer.changed(fragment)
            var rememberedAction11 = composer.rememberedValue()
            if (changedAction11 || rememberedAction11 === Composer.Empty) {
                rememberedAction11 = TakeQuizActionLambda(fragment, 11)
                composer.updateRememberedValue(rememberedAction11)
            }
            val fragmentAction11 = rememberedAction11 as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(5004770)
            val changedAction2 = composer.changed(fragment)
            var rememberedAction2 = composer.rememberedValue()
            if (changedAction2 || rememberedAction2 === Composer.Empty) {
                rememberedAction2 = TakeQuizActionLambda(fragment, 2)
                composer.updateRememberedValue(rememberedAction2)
            }
            val fragmentAction2 = rememberedAction2 as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(5004770)
            val changedAction3 = composer.changed(fragment)
            var rememberedAction3 = composer.rememberedValue()
            if (changedAction3 || rememberedAction3 === Composer.Empty) {
                rememberedAction3 = TakeQuizActionLambda(fragment, 3)
                composer.updateRememberedValue(rememberedAction3)
            }
            val fragmentAction3 = rememberedAction3 as () -> Unit
            composer.endReplaceGroup()

            QuizFooter(
                Modifier, explanationState, fragmentAction8, fragmentAction9, fragmentAction10,
                fragmentAction11, fragmentAction2, fragmentAction3,
            )
        }
        // Closes the footer group whether or not its body ran, keeping start and end calls
        // balanced.
        composer.endReplaceGroup()
        // Finishes the column node opened by startReusableNode; the quiz screen and footer emitted
        // above become its children.
        composer.endNode()
    }
}
