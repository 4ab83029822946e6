package app.levelup;

import app.chooseplan.ActionCallback;

import app.handlers.SwitchCallback;

import Pc.A_2;

import Qc.H_2;
import Qc.o_2;

import app.ui.support.ComposeUtils;

import theme.ThemeKt;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.gms.internal.measurement.u1_2;
import com.cyriro.android.takequiz.postquizanimation.PostQuizAnimationFragment;

import ed.p_2;

/**
 * Two-argument content callback: obj is cast to the Composer and obj2 to an int of flags.
 */
public final class PostQuizAnimationContent implements p_2 {
    // 0 renders the post-quiz screen; any other value wraps that screen in the app theme.
    public final int variant;
    public final PostQuizAnimationFragment fragment;
    public final ComposeView composeView;

    public PostQuizAnimationContent(PostQuizAnimationFragment fragment, ComposeView composeView, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.composeView = composeView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final PostQuizAnimationFragment postQuizAnimationFragment = this.fragment;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                A_2 unit = A_2.a;
                // When the low two bits equal 2 and x() reports true, N() is called and the screen
                // body is not run.
                if ((intValue & 3) == 2) {
                    a0.m composerImpl = (a0.m) composer;
                    if (composerImpl.x()) {
                        composerImpl.N();
                        return unit;
                    }
                }
                // A null view state draws nothing and leaves the window colors unchanged.
                PostQuizAnimationViewState postQuizAnimationViewState = (PostQuizAnimationViewState) H_2.G(((QuestionRow) postQuizAnimationFragment.viewModelDelegate.getValue()).state, null, composer, 48).getValue();
                if (postQuizAnimationViewState != null) {
                    final PostQuizScreenType type = postQuizAnimationViewState.screenType;
                    final long color = type.color(composer);
                    String title = postQuizAnimationViewState.title;
                    String subtitle = postQuizAnimationViewState.subtitle;
                    // Without both a title and a subtitle no screen is shown, and the fragment
                    // navigates on at once.
                    if (title != null && subtitle != null) {
                        if (type == PostQuizScreenType.RECALL_CHALLENGE) {
                            a0.m composerImpl2 = (a0.m) composer;
                            // Every T call in this branch is matched by one p(false), so keep the
                            // pairs balanced when changing steps.
                            composerImpl2.T(-595416030);
                            composerImpl2.T(5004770);
                            boolean changed = composerImpl2.i(postQuizAnimationFragment);
                            Object remembered = composerImpl2.H();
                            // The callback is rebuilt only when the fragment changed or the stored
                            // value equals a0.j_2.a; otherwise the stored one is reused.
                            if (changed || remembered == a0.j_2.a) {
                                remembered = new SwitchCallback(2, postQuizAnimationFragment);
                                composerImpl2.e0(remembered);
                            }
                            composerImpl2.p(false);
                            ComposeUtils.rememberLifecycleObserver(null, (ed.l) remembered, composerImpl2, 6);
                            H_2.c(title, subtitle, type, composerImpl2, 0);
                            composerImpl2.p(false);
                        } else if (o_2.h0(new PostQuizScreenType[]{PostQuizScreenType.LEVEL_UP_IN_PROGRESS, PostQuizScreenType.LEVEL_UP_COMPLETE, PostQuizScreenType.LEVEL_UP_SUBJECT_COMPLETE, PostQuizScreenType.LEVEL_UP_ALL_COMPLETE}).contains(type)) {
                            a0.m composerImpl3 = (a0.m) composer;
                            composerImpl3.T(-595003296);
                            composerImpl3.T(5004770);
                            boolean changed2 = composerImpl3.i(postQuizAnimationFragment);
                            Object remembered2 = composerImpl3.H();
                            if (changed2 || remembered2 == a0.j_2.a) {
                                remembered2 = new ActionCallback(3, postQuizAnimationFragment);
                                composerImpl3.e0(remembered2);
                            }
                            ed.a_2 closeAction = (ed.a_2) remembered2;
                            composerImpl3.p(false);
                            composerImpl3.T(-1746271574);
                            // Bitwise | makes all three change checks run, and the finish action
                            // is rebuilt if any of them reports a change.
                            boolean changed3 = composerImpl3.g(postQuizAnimationViewState) | composerImpl3.i(postQuizAnimationFragment);
                            final ComposeView composeView = this.composeView;
                            boolean changed4 = changed3 | composerImpl3.i(composeView);
                            Object remembered3 = composerImpl3.H();
                            if (changed4 || remembered3 == a0.j_2.a) {
                                remembered3 = new LevelUpFinishAction(postQuizAnimationViewState, postQuizAnimationFragment, composeView, 0);
                                composerImpl3.e0(remembered3);
                            }
                            ed.a_2 finishAction = (ed.a_2) remembered3;
                            composerImpl3.p(false);
                            u1_2.e(postQuizAnimationViewState.screenType, postQuizAnimationViewState.title, postQuizAnimationViewState.subtitle, postQuizAnimationViewState.hapticsPath, closeAction, finishAction, composerImpl3, 0);
                            composerImpl3.p(false);
                        } else {
                            a0.m composerImpl4 = (a0.m) composer;
                            composerImpl4.T(812120959);
                            composerImpl4.p(false);
                            // Screen types outside both groups show nothing and move straight on.
                            PostQuizAnimationFragment.navigateToNext(postQuizAnimationFragment);
                        }
                    } else {
                        a0.m composerImpl5 = (a0.m) composer;
                        composerImpl5.T(812073407);
                        composerImpl5.p(false);
                        PostQuizAnimationFragment.navigateToNext(postQuizAnimationFragment);
                    }
                    // Runs after every branch, including the navigating ones, so the window always
                    // takes the screen type's color.
                    Window window = postQuizAnimationFragment.requireActivity().getWindow();
                    if (window != null) {
                        window.setNavigationBarColor(u0.P_2.B(color));
                        ColorDrawable colorDrawable = new ColorDrawable(u0.P_2.B(color));
                        window.setBackgroundDrawable(colorDrawable);
                    }
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                a0.m composerImpl6;
                // Same skip check as variant 0; otherwise AppTheme wraps a variant-0 instance for
                // the same fragment and view.
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl6 = (a0.m) composer2).x()) {
                    composerImpl6.N();
                } else {
                    ThemeKt.AppTheme(false, i0.c_2.d(-35092452, new PostQuizAnimationContent(postQuizAnimationFragment, this.composeView, 0), composer2), composer2, 48);
                }
                return A_2.a;
        }
    }
}
