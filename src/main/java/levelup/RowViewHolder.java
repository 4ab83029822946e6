package levelup;

import android.view.View;

import androidx.recyclerview.widget.t0_2;

/**
 * Base holder that only passes the view up.
 */
public abstract class RowViewHolder extends t0_2 {
    public RowViewHolder(View v) {
        super(v);
    }
}
