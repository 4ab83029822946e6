package app.chooseplan;

import androidx.compose.runtime.Composer;

import app.quiz.ui2.QuizTheme;
import theme.ThemeKt;

import com.google.android.gms.internal.measurement.u1_2;

import composelambda.ComposableLambdas;

import composeruntime.ComposerImpl;

import functions.BiFunction;

import lang.Unit;

/**
 * Two composable bodies are chosen by index. 0 passes theme and discountText to u1_2.f. Any other
 * value wraps an index-0 instance in AppTheme.
 */
public final class ChoosePlanContentLambda implements BiFunction {
    public final int index;
    public final QuizTheme theme;
    public final PremiumPlanPricePerMonthRow screen;

    public ChoosePlanContentLambda(QuizTheme theme, PremiumPlanPricePerMonthRow screen, int index) {
        this.index = index;
        this.theme = theme;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) composerObject;
                // The body runs unless the low two bits of changedFlags equal 2 and the composer
                // is skipping. In that case it jumps to the group end.
                if ((((Number) changedFlags).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    u1_2.f(
                            null,
                            theme,
                            this.screen.discountText,
                            null,
                            null,
                            null,
                            null,
                            false,
                            composer,
                            0,
                            249
                    );
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer themeComposer = (Composer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !((ComposerImpl) themeComposer).getSkipping()) {
                    ThemeKt.AppTheme(
                            false,
                            ComposableLambdas.composableLambda(
                                    -927124423,
                                    new ChoosePlanContentLambda(theme, screen, 0),
                                    themeComposer
                            ),
                            themeComposer,
                            48
                    );
                } else {
                    ((ComposerImpl) themeComposer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
