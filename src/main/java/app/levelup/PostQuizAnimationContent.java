/*
 * Renders the post-quiz animation screen for PostQuizAnimationFragment as a composable body,
 * called with a Composer and a flags integer. An instance with a nonzero variant wraps a variant-0
 * instance in AppTheme. The variant-0 instance reads the view-state stream of the fragment's view
 * model. By screen type it then shows a recall-challenge animation, shows a level-up animation, or
 * navigates to the next step. It then paints the activity window's navigation bar and background
 * in the screen's color. Callbacks passed to the animations are stored in the composition's
 * remembered slots and rebuilt only when an object they capture changes.
 */
package app.levelup;

import app.chooseplan.ActionCallback;

import app.handlers.SwitchCallback;

import app.ui.support.ComposeUtils;

import theme.ThemeKt;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.rxjava3.RxJava3AdapterKt;
import androidx.compose.ui.platform.ComposeView;

import com.cyriro.android.takequiz.postquizanimation.PostQuizAnimationFragment;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostQuizAnimationContent implements Function2<Composer, Integer, Unit> {
    // 0 renders the post-quiz screen; any other value wraps that screen in the app theme.
    public final int variant;
    /**
     * Supplies the view model, the target of every callback, the activity window and the
     * navigation call.
     */
    public final PostQuizAnimationFragment fragment;
    /**
     * Used only by the level-up finish runner, and passed on unchanged to the inner variant-0
     * instance.
     */
    public final ComposeView composeView;

    public PostQuizAnimationContent(PostQuizAnimationFragment fragment, ComposeView composeView, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.composeView = composeView;
    }

    @Override
    public final Unit invoke(Composer obj, Integer obj2) {
        final PostQuizAnimationFragment postQuizAnimationFragment = this.fragment;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // The flags value decides skipping: 6 & 3 = 2 lets a skipping composer skip, while
                // 7 & 3 = 3 always runs the body.
                int intValue = ((Number) obj2).intValue();
                Unit unit = Unit.INSTANCE;
                // When the low two bits equal 2 and the composer is skipping, the group is skipped and the screen
                // body is not run.
                if ((intValue & 3) == 2) {
                    Composer composerImpl = composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                // The Rx stream becomes Compose state with a null initial value. A null state
                // draws nothing and leaves the window colors untouched.
                PostQuizAnimationViewState postQuizAnimationViewState = RxJava3AdapterKt.subscribeAsState(postQuizAnimationFragment.getViewModel().viewStates, null, composer, 48).getValue();
                if (postQuizAnimationViewState != null) {
                    final PostQuizScreenType type = postQuizAnimationViewState.getScreenType();
                    // The color is computed before the title check, so the window is painted even
                    // on the branches that only navigate on.
                    final int color = PostQuizAnimationsKt.color(type, composer, 0);
                    String title = postQuizAnimationViewState.getTitle();
                    String subtitle = postQuizAnimationViewState.getSubtitle();
                    if (title != null && subtitle != null) {
                        if (type == PostQuizScreenType.RECALL_CHALLENGE) {
                            Composer composerImpl2 = composer;
                            // Each branch opens a replace group with its own key. When the screen
                            // type changes between recompositions, the branch's slots are
                            // replaced, and values remembered by another branch are not reused.
                            composerImpl2.startReplaceGroup(-595416030);
                            composerImpl2.startReplaceGroup(5004770);
                            boolean changed = composerImpl2.changedInstance(postQuizAnimationFragment);
                            Object remembered = composerImpl2.rememberedValue();
                            // The callback is rebuilt only when the fragment changed or the stored
                            // value is empty; otherwise the stored one is reused.
                            if (changed || remembered == Composer.Companion.getEmpty()) {
                                remembered = new SwitchCallback(2, postQuizAnimationFragment);
                                composerImpl2.updateRememberedValue(remembered);
                            }
                            composerImpl2.endReplaceGroup();
                            // The remembered SwitchCallback is handed to
                            // rememberLifecycleObserver, and the recall animation is drawn after
                            // that call.
                            ComposeUtils.rememberLifecycleObserver(null, (Function1) remembered, composerImpl2, 0, 1);
                            PostQuizAnimationsKt.RecallChallengeAnimation(title, subtitle, type, composerImpl2, 0);
                            composerImpl2.endReplaceGroup();
                        } else if (SetsKt.setOf(new PostQuizScreenType[]{PostQuizScreenType.LEVEL_UP_IN_PROGRESS, PostQuizScreenType.LEVEL_UP_COMPLETE, PostQuizScreenType.LEVEL_UP_SUBJECT_COMPLETE, PostQuizScreenType.LEVEL_UP_ALL_COMPLETE}).contains(type)) {
                            Composer composerImpl3 = composer;
                            composerImpl3.startReplaceGroup(-595003296);
                            composerImpl3.startReplaceGroup(5004770);
                            boolean changed2 = composerImpl3.changedInstance(postQuizAnimationFragment);
                            Object remembered2 = composerImpl3.rememberedValue();
                            if (changed2 || remembered2 == Composer.Companion.getEmpty()) {
                                remembered2 = new ActionCallback(3, postQuizAnimationFragment);
                                composerImpl3.updateRememberedValue(remembered2);
                            }
                            // The remembered ActionCallback serves as the close action and depends
                            // only on the fragment.
                            Function0<Unit> closeAction = (Function0<Unit>) remembered2;
                            composerImpl3.endReplaceGroup();
                            composerImpl3.startReplaceGroup(-1746271574);
                            // The finish runner captures the view state, the fragment and the
                            // compose view. It is rebuilt when any of the three changes, so it
                            // never acts on a stale state.
                            boolean changed3 = composerImpl3.changed(postQuizAnimationViewState) | composerImpl3.changedInstance(postQuizAnimationFragment);
                            final ComposeView composeView = this.composeView;
                            boolean changed4 = changed3 | composerImpl3.changedInstance(composeView);
                            Object remembered3 = composerImpl3.rememberedValue();
                            if (changed4 || remembered3 == Composer.Companion.getEmpty()) {
                                remembered3 = new LevelUpActionRunner(postQuizAnimationViewState, postQuizAnimationFragment, composeView, 0);
                                composerImpl3.updateRememberedValue(remembered3);
                            }
                            Function0<Unit> finishAction = (Function0<Unit>) remembered3;
                            composerImpl3.endReplaceGroup();
                            // The title and subtitle are read again from the state; at this point
                            // the check above has already shown them to be non-null.
                            PostQuizAnimationsKt.LevelUpAnimation(postQuizAnimationViewState.getScreenType(), postQuizAnimationViewState.getTitle(), postQuizAnimationViewState.getSubtitle(), postQuizAnimationViewState.getHapticsPath(), closeAction, finishAction, composerImpl3, 0);
                            composerImpl3.endReplaceGroup();
                        } else {
                            Composer composerImpl4 = composer;
                            // The empty group keeps the slot layout distinct from the other
                            // branches. Navigation then runs during composition.
                            composerImpl4.startReplaceGroup(812120959);
                            composerImpl4.endReplaceGroup();
                            PostQuizAnimationFragment.navigateToNext(postQuizAnimationFragment);
                        }
                    } else {
                        // A missing title or subtitle skips every animation and moves straight to
                        // the next step.
                        Composer composerImpl5 = composer;
                        composerImpl5.startReplaceGroup(812073407);
                        composerImpl5.endReplaceGroup();
                        PostQuizAnimationFragment.navigateToNext(postQuizAnimationFragment);
                    }
                    // Runs for every non-null state, including both navigating branches.
                    // requireActivity throws if the fragment has no activity.
                    Window window = postQuizAnimationFragment.requireActivity().getWindow();
                    if (window != null) {
                        window.setNavigationBarColor(color);
                        ColorDrawable colorDrawable = new ColorDrawable(color);
                        window.setBackgroundDrawable(colorDrawable);
                    }
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                Composer composerImpl6;
                // Uses the same skip rule as variant 0 and checks the flags before touching the
                // composer.
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl6 = composer2).getSkipping()) {
                    composerImpl6.skipToGroupEnd();
                } else {
                    // For example, a variant-1 instance reaches this line and passes a fresh
                    // variant-0 instance, sharing its fragment and view, into AppTheme as the
                    // themed content.
                    ThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(-35092452, true, new PostQuizAnimationContent(postQuizAnimationFragment, this.composeView, 0), composer2, 54), composer2, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
