/*
 * Compose content for the level-up card. The outer branch applies the app theme around an inner
 * instance, and the inner branch draws LevelUpCard with the owner's expanded flag. Both branches
 * skip drawing when the composer reports that nothing changed.
 */
package levelup;

import androidx.compose.runtime.Composer;

import theme.ThemeKt;
import cards.LevelUpCard;

/**
 * contentId 0 draws LevelUpCard from owner.expanded; any other id wraps content 0 in
 * ThemeKt.AppTheme.
 */
public final class LevelUpCardContentLambda implements ed.p_2 {
	public final int contentId;
    public final ComposeCardViewHolder owner;

    public LevelUpCardContentLambda(ComposeCardViewHolder owner, int contentId) {
        this.contentId = contentId;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object composer, Object intValue) {
        switch (contentId) {
        case 0:
            Composer composable = (Composer)composer;
            // Skip when the composer reports nothing changed
            if ((((Number)intValue).intValue() & 3) == 2 && ((a0.m)composable).x()) {
            	a0.m composerImpl = (a0.m)composable;
                composerImpl.N();
            } else {
                // owner.expanded is final, so a holder always draws the card in the same expanded
                // state.
                LevelUpCard.Content(owner.expanded, composable, 0);
            }
            return Pc.A_2.a;
            default:
            	Composer composable_1 = (Composer)composer;
            	if ((((Number)intValue).intValue() & 3) == 2 && ((a0.m)composable_1).x()) {
            		a0.m composerImpl = (a0.m)composable_1;
                    composerImpl.N();
                } else {
                	// Each pass of this branch that is not skipped builds a fresh inner instance
                	// with id 0 for the same owner.
                	ThemeKt.AppTheme(false, i0.c_2.d(646451360, new LevelUpCardContentLambda(owner, 0), composable_1), composable_1, 48);
                }
            	return Pc.A_2.a;
        }
    }
}
