/*
 * Row holder whose state subject is left null by the constructor and is read by
 * ComposeRowContentLambda.
 */
package levelup;

import android.view.View;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class ComposeRowViewHolder extends RowViewHolder {
	public BehaviorSubject<AllSubjectsCompleteRow> state;

    public ComposeRowViewHolder(View view) {
        super(view);
    }
}
