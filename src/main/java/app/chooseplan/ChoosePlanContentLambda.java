/*
 * Draws the choose-plan discount tag as a Compose body, with one Function2 class filling two roles
 * picked by index. The themed role builds a second instance at index 0 over the same theme holder
 * and screen, and passes it to AppTheme as content. One invocation therefore sets up the theme and
 * the nested one draws the tag. Both roles keep their previous output when Compose reports that
 * nothing changed.
 */
package app.chooseplan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.TagKt;
import app.quiz.ui2.ViewTagHolder;
import theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two composable bodies are chosen by index. 0 passes theme and discountText to Tag. Any other
 * value wraps an index-0 instance in AppTheme.
 */
public final class ChoosePlanContentLambda implements Function2<Composer, Integer, Unit> {
    /**
     * Fixed at construction and read on every invoke call to pick the branch.
     */
    public final int index;
    public final ViewTagHolder theme;
    public final PremiumPlanPricePerMonthRow screen;

    public ChoosePlanContentLambda(ViewTagHolder theme, PremiumPlanPricePerMonthRow screen, int index) {
        this.index = index;
        this.theme = theme;
        this.screen = screen;
    }

    @Override
    public final Unit invoke(Composer composerObject, Integer changedFlags) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) composerObject;
                // The body runs unless the low two flag bits equal 2 and the composer is skipping.
                // For example, flags 6 give 6 & 3 = 2, so a skipping composer jumps to the group
                // end. Flags 1 give 1, so the tag is drawn.
                if ((changedFlags & 3) != 2 || !composer.getSkipping()) {
                    // Only the theme holder, the screen's discount text and the composer are
                    // supplied; the other slots are passed as null or false.
                    TagKt.Tag(
                            null,
                            theme,
                            this.screen.getDiscountText(),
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
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer themeComposer = (Composer) composerObject;
                if ((changedFlags & 3) != 2 || !themeComposer.getSkipping()) {
                    // The inner instance is created on each run of this branch and captures the
                    // same theme holder and screen, so the tag always reflects this object's
                    // fields.
                    ThemeKt.AppTheme(
                            false,
                            (Function2) ComposableLambdaKt.composableLambda(
                                    themeComposer,
                                    -927124423,
                                    true,
                                    new ChoosePlanContentLambda(theme, screen, 0)
                            ),
                            themeComposer,
                            48
                    );
                } else {
                    themeComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
