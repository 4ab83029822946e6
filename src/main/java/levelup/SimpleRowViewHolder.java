package levelup;

import android.view.View;

/**
 * Adds no fields or behaviour of its own beyond RowViewHolder.
 */
public final class SimpleRowViewHolder extends RowViewHolder {
    public SimpleRowViewHolder(View view) {
        super(view);
    }
}
