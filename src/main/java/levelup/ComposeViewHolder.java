package levelup;

import android.view.View;

import androidx.recyclerview.widget.t0_2;

/**
 * Base for the Compose-backed holders; it only passes the view up.
 */
public abstract class ComposeViewHolder extends t0_2 {
    public ComposeViewHolder(View v) {
        super(v);
    }
}
