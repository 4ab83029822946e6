/*
 * Abstract RecyclerView holder base that only passes its view up.
 */
package levelup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ComposeViewHolder extends RecyclerView.ViewHolder {
    public ComposeViewHolder(View v) {
        super(v);
    }
}
