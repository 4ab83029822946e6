/*
 * Card holder that keeps an expanded flag and, in its constructor, sets themed Compose content
 * that draws LevelUpCard with that flag.
 */
package levelup;

import androidx.compose.ui.platform.ComposeView;

import app.dispatch5.MultiActionHandler;

public final class ComposeCardViewHolder extends RowViewHolder {
	public final boolean expanded;

    public ComposeCardViewHolder(MultiActionHandler actionHandler, boolean expanded) {
        super((ComposeView)actionHandler.first);
        this.expanded = expanded;

        // Id 1 picks the theme-wrapping branch, which draws branch 0 inside it.
        LevelUpCardContentLambda contentLambda = new LevelUpCardContentLambda(this, 1);
        i0.b_2 content = new i0.b_2(contentLambda, 784867158, true);
        ((ComposeView)actionHandler.second).setContent(content);
    }
}
