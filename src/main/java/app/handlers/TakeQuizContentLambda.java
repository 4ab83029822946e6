/*
 * Supplies three Compose bodies for the quiz screen, chosen by index. Each one reads the view
 * model's viewStates Rx stream as Compose state. Index 0 shows the keyword definition sheet only
 * while the latest view state carries a definition, with callbacks remembered against the
 * fragment. Index 1 wraps an index-0 instance in AppTheme. Any other index derives a page count
 * and current item, remembers a pager state, and hands it, the fragment and the shared state to
 * QuizContentLambda inside AppTheme.
 */
package app.handlers;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.pager.PagerStateKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.rxjava3.RxJava3AdapterKt;
import androidx.compose.ui.Modifier;

import app.quiz.ui.KeywordDefinitionSheetKt;

import theme.ThemeKt;

import com.cyriro.android.takequiz.TakeQuizFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TakeQuizContentLambda implements Function2<Composer, Integer, Unit> {
    /**
     * Selects the branch in invoke. Index 1 builds an index-0 instance, and the remaining index
     * builds a QuizContentLambda.
     */
    public final int index;
    /**
     * Its viewStates stream drives every branch.
     */
    public final TakeQuizViewModel viewModel;
    public final TakeQuizFragment fragment;

    public TakeQuizContentLambda(TakeQuizViewModel viewModel, TakeQuizFragment fragment, int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Composer composerObject, Integer changedFlags) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) composerObject;
                // The body runs unless the low two flag bits equal 2 and the composer is skipping.
                // For example, flags 2 on a skipping composer skip to the group end, while flags 0
                // run.
                if ((changedFlags & 3) != 2 || !composer.getSkipping()) {
                    // The initial value is null, so until the stream first emits, viewState is
                    // null and no sheet is drawn.
                    TakeQuizViewState viewState = RxJava3AdapterKt.subscribeAsState(
                            viewModel.viewStates,
                            null,
                            composer,
                            48
                    ).getValue();
                    KeywordDefinitionViewState keywordDefinitionViewState = viewState != null ? viewState.getKeywordDefinitionViewState() : null;
                    // With no definition, nothing is composed here, so the sheet disappears as
                    // soon as a state without one arrives.
                    if (keywordDefinitionViewState != null) {
                        Composer composerImpl = composer;
                        composerImpl.startReplaceGroup(-1633490746);
                        // The non-short-circuit | is needed: each changed call records its
                        // argument in the composer's slots, and || would skip the second call and
                        // misalign them.
                        boolean changedInstance =
                                composerImpl.changed(keywordDefinitionViewState) | composerImpl.changedInstance(fragment);
                        Object rememberedValue = composerImpl.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        // The ActionHandler is rebuilt only on the first composition (empty slot)
                        // or when the definition or fragment changes. Otherwise the same instance
                        // is reused, so the sheet receives a stable callback.
                        if (changedInstance || rememberedValue == empty) {
                            rememberedValue = new ActionHandler(
                                    3,
                                    keywordDefinitionViewState,
                                    fragment
                            );
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        Function1<Object, Object> keywordDefinitionActions = (Function1<Object, Object>) rememberedValue;
                        // Each replace group must be closed before the next one starts. Keep
                        // startReplaceGroup and endReplaceGroup balanced.
                        composerImpl.endReplaceGroup();
                        // This separate group remembers the exit callback, keyed on the fragment
                        // instance alone.
                        composerImpl.startReplaceGroup(5004770);
                        boolean changed = composerImpl.changedInstance(fragment);
                        Object nextSlot = composerImpl.rememberedValue();
                        if (changed || nextSlot == empty) {
                            // Index 0 makes the exit action emit on the fragment's
                            // keyword-definition close subject.
                            nextSlot = new TakeQuizActionLambda(fragment, 0);
                            composerImpl.updateRememberedValue(nextSlot);
                        }
                        Function0<Unit> onExitClick = (Function0<Unit>) nextSlot;
                        composerImpl.endReplaceGroup();
                        // Modifier.Companion supplies an empty modifier, so the sheet gets no
                        // extra layout changes from here.
                        KeywordDefinitionSheetKt.KeywordDefinitionSheet(
                                Modifier.Companion,
                                keywordDefinitionViewState,
                                keywordDefinitionActions,
                                onExitClick,
                                composerImpl,
                                0
                        );
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer themeComposer = (Composer) composerObject;
                if ((changedFlags & 3) != 2 || !themeComposer.getSkipping()) {
                    // Unlike the themed branch in ChoosePlanContentLambda, this one receives a
                    // fragment and view model, which it forwards to the inner index-0 body.
                    ThemeKt.AppTheme(
                            false,
                            (Function2) ComposableLambdaKt.composableLambda(
                                    themeComposer,
                                    440191171,
                                    true,
                                    new TakeQuizContentLambda(viewModel, fragment, 0)
                            ),
                            themeComposer,
                            48
                    );
                } else {
                    themeComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer pagerComposer = (Composer) composerObject;
                if ((changedFlags & 3) != 2 || !pagerComposer.getSkipping()) {
                    TakeQuizViewModel quizViewModel = this.viewModel;
                    // One State object serves both reads below and is passed whole to
                    // QuizContentLambda, so the content can read further fields itself.
                    State<TakeQuizViewState> state = RxJava3AdapterKt.subscribeAsState(quizViewModel.viewStates, null, pagerComposer, 48);
                    TakeQuizViewState viewState = state.getValue();
                    List<QuestionViewState> displayedQuestions = viewState != null ? viewState.getQuestionViewStates() : null;
                    // A null state or a null list gives 0 pages. For example, 12 question states
                    // give pageCount 12, and before the first emission it is 0.
                    int pageCount = displayedQuestions != null ? displayedQuestions.size() : 0;
                    TakeQuizViewState currentViewState = state.getValue();
                    // The current item defaults to 0 whenever no state has been emitted yet.
                    int viewPagerCurrentItem = currentViewState != null ? currentViewState.getViewPagerCurrentItem() : 0;

                    Composer pagerComposerImpl = pagerComposer;
                    pagerComposerImpl.startReplaceGroup(5004770);
                    // Keyed on pageCount, the provider lambda is replaced whenever the count
                    // changes, because each lambda captures the count it was created with.
                    boolean changedPageCount = pagerComposerImpl.changed(pageCount);
                    Object rememberedValue = pagerComposerImpl.rememberedValue();
                    if (changedPageCount || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = (Function0<Integer>) () -> pageCount;
                        pagerComposerImpl.updateRememberedValue(rememberedValue);
                    }
                    Function0<Integer> pageCountProvider = (Function0<Integer>) rememberedValue;
                    pagerComposerImpl.endReplaceGroup();
                    // The initial page and the 0f offset take effect when the pager state is first
                    // created. Later values of viewPagerCurrentItem do not move the pager.
                    PagerState pagerState =
                            PagerStateKt.rememberPagerState(viewPagerCurrentItem, 0f, pageCountProvider, pagerComposerImpl, 0, 2);

                    // The content gets the remembered pager state plus the fragment and the shared
                    // view-state State, and builds its QuizContentLambda at index 0.
                    ThemeKt.AppTheme(
                            false,
                            (Function2) ComposableLambdaKt.composableLambda(
                                    pagerComposerImpl,
                                    -1613975060,
                                    true,
                                    new QuizContentLambda(pagerState, fragment, state, 0)
                            ),
                            pagerComposerImpl,
                            48
                    );
                } else {
                    pagerComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
