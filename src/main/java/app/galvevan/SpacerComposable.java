/*
 * Stateless singleton composable lambda that emits a spacer whose modifier comes from d_2.d
 * applied to the Modifier companion and 22. When the changed bits masked by 3 equal 2 and the
 * composer is skipping, it skips the group instead, and it always returns Unit.
 */
package app.galvevan;

import androidx.compose.runtime.Composer;

import app.compose.ModifierCompanion;
import app.foundation.Spacers;
import app.functions.Function2;
import app.lang.Unit;
import app.runtime.ComposerImpl;

public final class SpacerComposable implements Function2 {
    public static final SpacerComposable INSTANCE = new SpacerComposable();

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final Composer composer = (Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.d(ModifierCompanion.INSTANCE, 22));
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

}
