/*
 * StudyMode variant with no fields of its own: equality between two instances rests on
 * TimedParams.DEFAULT, they all share one constant hash, and toString prints that default.
 */
package app.galvevan;

import app.exam.TimedParams;

public final class TimedState extends StudyMode {
    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof TimedState)) return false;
        // Every instance carries the same fixed params.
        return TimedParams.DEFAULT.equals(TimedParams.DEFAULT);
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps hashCode consistent with equals across all instances.
        return -1727962604;
    }

    @Override
    public final String toString() {
        return "Timed(params=" + TimedParams.DEFAULT + ")";
    }
}
