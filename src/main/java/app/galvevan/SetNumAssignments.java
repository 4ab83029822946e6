/*
 * Immutable event carrying an assignment count; two events are equal exactly when their counts
 * match.
 */
package app.galvevan;

public final class SetNumAssignments extends GalveVanEvent {
    public final int numAssignments;

    public SetNumAssignments(final int numAssignments) {
        this.numAssignments = numAssignments;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof SetNumAssignments)) return false;
        final SetNumAssignments that = (SetNumAssignments) other;
        return this.numAssignments == that.numAssignments;
    }

    /**
     * Integer.hashCode returns the count itself, so 3 hashes to 3; any int the constructor
     * received, negative ones included, hashes the same way.
     */
    @Override
    public final int hashCode() {
        return Integer.hashCode(this.numAssignments);
    }

    @Override
    public final String toString() {
        return "SetNumAssignments(numAssignments=" + this.numAssignments + ")";
    }

}
