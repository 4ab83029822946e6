package levelup;

import android.view.View;

/**
 * Adds no fields or behaviour of its own beyond ComposeViewHolder.
 */
public final class SimpleRowViewHolder extends ComposeViewHolder {
    public SimpleRowViewHolder(View view) {
        super(view);
    }
}
