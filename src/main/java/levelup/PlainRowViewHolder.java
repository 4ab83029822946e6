/*
 * Holder that adds nothing to ComposeViewHolder beyond passing its view up.
 */
package levelup;

import android.view.View;

public final class PlainRowViewHolder extends ComposeViewHolder {
    public PlainRowViewHolder(View view) {
        super(view);
    }
}
