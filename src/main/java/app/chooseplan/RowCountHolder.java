/*
 * Abstract base holding a count fixed per instance, plus one static RowDiffCallback built with
 * argument 2 and shared by every subclass.
 */
package app.chooseplan;

import ui.mockexam.onboarding.RowDiffCallback;

public abstract class RowCountHolder {
    public static final RowDiffCallback DEFAULT = new RowDiffCallback(2);
    public final int count;

    public RowCountHolder(int count) {
        this.count = count;
    }
}
