/*
 * Abstract holder base for level-up rows, extended by the card, compose-row and simple holders.
 */
package levelup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RowViewHolder extends RecyclerView.ViewHolder {
    public RowViewHolder(View v) {
        super(v);
    }
}
