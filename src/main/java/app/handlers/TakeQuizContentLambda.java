package app.handlers;

import androidx.compose.runtime.Composer;

import theme.ThemeKt;

import com.cyriro.android.takequiz.TakeQuizFragment;

import composelambda.ComposableLambdas;

import composeruntime.ComposerConstants;
import composeruntime.ComposerImpl;
import composeruntime.EmptyMarker;
import composeruntime.State;

import functions.Action;
import functions.BiFunction;
import functions.RowActions;

import java.util.List;

import lang.Unit;

import pager.PagerDefaults;
import pager.PagerState;

import sheets.QuestionGridSheet;

import stateutil.SetUtils;

import takequiz.TakeQuizViewModel;

/**
 * Three composable bodies chosen by index. 0 shows the keyword-definition sheet. 1 wraps index 0
 * in AppTheme. Any other value builds the pager state and wraps QuizContentLambda in AppTheme.
 */
public final class TakeQuizContentLambda implements BiFunction {
    public final int index;
    public final TakeQuizViewModel viewModel;
    public final TakeQuizFragment fragment;

    public TakeQuizContentLambda(TakeQuizViewModel viewModel, TakeQuizFragment fragment, int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) composerObject;
                // The body runs unless the low two bits of changedFlags equal 2 and the composer
                // is skipping. In that case it jumps to the group end.
                if ((((Number) changedFlags).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    // The collected value can be null before the first state arrives, so every
                    // read below is null-checked.
                    TakeQuizViewState2 viewState = (TakeQuizViewState2) SetUtils.collectAsState(
                            viewModel,
                            null,
                            composer,
                            48
                    ).getValue();
                    KeywordDefinitionViewState keywordDefinitionViewState = viewState != null ? viewState.keywordDefinition : null;
                    // Nothing is drawn while there is no keyword definition. The sheet appears
                    // only when the state carries one.
                    if (keywordDefinitionViewState != null) {
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        composerImpl.startReplaceGroup(-1633490746);
                        // Uses bitwise OR instead of a short-circuit, so both checks run on every
                        // pass and each records its argument in the composer.
                        boolean changedInstance =
                                composerImpl.changed(keywordDefinitionViewState) | composerImpl.changedInstance(fragment);
                        Object rememberedValue = composerImpl.rememberedValue();
                        EmptyMarker empty = ComposerConstants.EMPTY;
                        // The handler is rebuilt only when the definition or the fragment changed,
                        // or nothing was remembered yet. Otherwise the same instance is reused.
                        if (changedInstance || rememberedValue == empty) {
                            rememberedValue = new ActionHandler(
                                    3,
                                    keywordDefinitionViewState,
                                    fragment
                            );
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        RowActions keywordDefinitionActions = (RowActions) rememberedValue;
                        // Each replace group must be closed before the next one starts. Keep
                        // startReplaceGroup and endGroup balanced.
                        composerImpl.endGroup(false);
                        composerImpl.startReplaceGroup(5004770);
                        boolean changed = composerImpl.changedInstance(fragment);
                        Object nextSlot = composerImpl.rememberedValue();
                        if (changed || nextSlot == empty) {
                            // Rebuilt only when the fragment instance changes. It emits NoneTarget
                            // through index 0.
                            nextSlot = (Action) new TakeQuizActionLambda(fragment, 0);
                            composerImpl.updateRememberedValue(nextSlot);
                        }
                        Action onExitClick = (Action) nextSlot;
                        composerImpl.endGroup(false);
                        QuestionGridSheet.content(
                                null,
                                keywordDefinitionViewState,
                                keywordDefinitionActions,
                                onExitClick,
                                composerImpl,
                                0
                        );
                    }
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer themeComposer = (Composer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !((ComposerImpl) themeComposer).getSkipping()) {
                    ThemeKt.AppTheme(
                            false,
                            ComposableLambdas.composableLambda(
                                    440191171,
                                    new TakeQuizContentLambda(viewModel, fragment, 0),
                                    themeComposer
                            ),
                            themeComposer,
                            48
                    );
                } else {
                    ((ComposerImpl) themeComposer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer pagerComposer = (Composer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !((ComposerImpl) pagerComposer).getSkipping()) {
                    TakeQuizViewModel quizViewModel = this.viewModel;
                    State state = SetUtils.collectAsState(quizViewModel, null, pagerComposer, 48);
                    TakeQuizViewState2 viewState = (TakeQuizViewState2) state.getValue();
                    List displayedQuestions = viewState != null ? viewState.displayedQuestions : null;
                    // pageCount is 0 when the state or the list is null. The current item likewise
                    // defaults to 0.
                    int pageCount = displayedQuestions != null ? displayedQuestions.size() : 0;
                    TakeQuizViewState2 currentViewState = (TakeQuizViewState2) state.getValue();
                    int viewPagerCurrentItem = currentViewState != null ? currentViewState.viewPagerCurrentItem : 0;

                    ComposerImpl pagerComposerImpl = (ComposerImpl) pagerComposer;
                    pagerComposerImpl.startReplaceGroup(5004770);
                    boolean changedPageCount = pagerComposerImpl.changed(pageCount);
                    Object rememberedValue = pagerComposerImpl.rememberedValue();
                    // The lambda captures pageCount at creation. It is re-created only when the
                    // count changes, so the pager never reads a stale size.
                    if (changedPageCount || rememberedValue == ComposerConstants.EMPTY) {
                        rememberedValue = (Action) () -> pageCount;
                        pagerComposerImpl.updateRememberedValue(rememberedValue);
                    }
                    Action pageCountProvider = (Action) rememberedValue;
                    pagerComposerImpl.endGroup(false);
                    // The start page is taken from viewPagerCurrentItem.
                    PagerState pagerState =
                            PagerDefaults.rememberPagerState(viewPagerCurrentItem, pageCountProvider, pagerComposerImpl, 0, 2);

                    ThemeKt.AppTheme(
                            false,
                            ComposableLambdas.composableLambda(
                                    -1613975060,
                                    new QuizContentLambda(pagerState, fragment, state, 0),
                                    pagerComposerImpl
                            ),
                            pagerComposerImpl,
                            48
                    );
                } else {
                    ((ComposerImpl) pagerComposer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
