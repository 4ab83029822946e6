package app.accessibility;

import app.insets.StaticViewCount;
import app.insets.ViewCount;

import app.layout.Direction;
import app.layout.Scale;

import app.runtime.MutableValue;
import app.runtime.SnapshotValue;

public final class DelegatingIntrinsicMeasure implements ViewCount {
    /**
     * Held in a snapshot value so the delegate can be replaced. Every method reads it afresh, so
     * each call uses whichever delegate is current.
     */
    public final MutableValue delegate;

    public DelegatingIntrinsicMeasure(StaticViewCount delegate) {
        // Reads cast the stored value to ViewCount, so any replacement must implement it or the
        // next call throws ClassCastException.
        this.delegate = androidx.compose.runtime.d_2.j(delegate);
    }

    @Override
    public final int bottom(Scale scale) {
        return ((ViewCount) ((SnapshotValue) this.delegate).getValue()).bottom(scale);
    }

    @Override
    public final int left(Scale scale, Direction direction) {
        return ((ViewCount) ((SnapshotValue) this.delegate).getValue()).left(scale, direction);
    }

    @Override
    public final int right(Scale scale, Direction direction) {
        return ((ViewCount) ((SnapshotValue) this.delegate).getValue()).right(scale, direction);
    }

    @Override
    public final int top(Scale scale) {
        return ((ViewCount) ((SnapshotValue) this.delegate).getValue()).top(scale);
    }
}
