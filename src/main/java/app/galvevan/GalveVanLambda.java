/*
 * Composable lambda whose index picks what it draws. Index 0 renders ViewFinder with a built
 * Modifier, the state's numAssignments and a remembered callback. Any other index wraps that same
 * content in AppTheme by building a new GalveVanLambda with index 0. The state and onAction are
 * passed unchanged to the inner lambda, so both levels see the same data. Both branches share one
 * skip rule: when the changed bits masked by 3 equal 2 and the composer is skipping, the whole
 * group is skipped.
 */
package app.galvevan;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.chooseplan.ActionCallback;
import app.compose.ModifierCompanion;
import app.composables.ComposableLambdas;
import app.functions.Action;
import app.functions.Function2;
import app.lang.Unit;
import app.resources.Dimensions;
import app.runtime.ComposerCompanion;
import app.runtime.ComposerImpl;
import theme.ThemeKt;
import views.ViewFinder;

public final class GalveVanLambda implements Function2 {
    public final int index;
    public final GalveVanViewState state;
    public final InputRow onAction;

    public GalveVanLambda(
        final GalveVanViewState state, final InputRow onAction, final int index
    ) {
        this.index = index;
        this.state = state;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        switch (this.index) {
            case 0: {
                final Composer composer = (Composer) composerArg;
                // Example: changed 6 gives 6 & 3 = 2, so with a skipping composer the else branch
                // skips; changed 0 gives 0 and always renders.
                if ((((Number) changedArg).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    final Modifier m = androidx.compose.foundation.layout.c_2.m(
                        ModifierCompanion.INSTANCE,
                        Dimensions.dimensionResource(composer, 2131165424), 16,
                        Dimensions.dimensionResource(composer, 2131165424), 27
                    );
                    final int numAssignments = this.state.numAssignments;
                    final ComposerImpl composerImpl = (ComposerImpl) composer;
                    // This replace group is closed by end(false) before ViewFinder.render, which
                    // keeps the remembered callback in its own group.
                    composerImpl.startReplaceGroup(5004770);
                    final InputRow onAction = this.onAction;
                    final boolean i = composerImpl.changed(onAction);
                    Object rememberedValue = composerImpl.rememberedValue();
                    // A new ActionCallback is made only when onAction differs from the last
                    // composition or nothing is stored yet, so recompositions reuse the same
                    // callback object.
                    if (i || rememberedValue == ComposerCompanion.EMPTY) {
                        rememberedValue = new ActionCallback(17, onAction);
                        composerImpl.updateRememberedValue(rememberedValue);
                    }
                    final Action callback = (Action) rememberedValue;
                    composerImpl.end(false);
                    ViewFinder.render(m, numAssignments, callback, composerImpl, 0, 0);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    ThemeKt.AppTheme(
                        false,
                        ComposableLambdas.rememberComposableLambda(
                            -933074001,
                            new GalveVanLambda(this.state, this.onAction, 0),
                            composer
                        ),
                        composer, 48
                    );
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
