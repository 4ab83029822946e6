package levelup;

import android.view.View;

public final class ComposeRowViewHolder extends ComposeViewHolder {
	/**
	 * Content 0 reads this field, so it must be set before composition.
	 */
	public Hc.h_2 state;

    public ComposeRowViewHolder(View view) {
        super(view);
    }
}
