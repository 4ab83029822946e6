/*
 * Forwards all four WindowInsets queries to whichever insets object the delegate state holds at
 * call time, so assigning delegate a new value swaps the insets without replacing this object.
 * Each read goes through snapshot state, so Compose composition or layout that read these insets
 * is invalidated on a swap.
 */
package app.accessibility;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public final class DelegatingIntrinsicMeasure implements WindowInsets {
    /**
     * Structural equality: assigning insets equal to the current ones does not count as a change.
     */
    public final MutableState<WindowInsets> delegate;

    public DelegatingIntrinsicMeasure(WindowInsets delegate) {
        // Reads cast the stored value to WindowInsets, so any replacement must implement it or the
        // next call throws ClassCastException.
        this.delegate = SnapshotStateKt.mutableStateOf(delegate, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final int getBottom(Density scale) {
        return this.delegate.getValue().getBottom(scale);
    }

    @Override
    public final int getLeft(Density scale, LayoutDirection direction) {
        return this.delegate.getValue().getLeft(scale, direction);
    }

    @Override
    public final int getRight(Density scale, LayoutDirection direction) {
        return this.delegate.getValue().getRight(scale, direction);
    }

    @Override
    public final int getTop(Density scale) {
        return this.delegate.getValue().getTop(scale);
    }
}
