/*
 * Event carrying one assignments-enabled flag; equality and hash depend only on that flag, so two
 * events with the same value are equal.
 */
package app.galvevan;

public final class SetAssignmentsEnabled extends GalveVanEvent {
    public final boolean assignmentsEnabled;

    public SetAssignmentsEnabled(final boolean assignmentsEnabled) {
        this.assignmentsEnabled = assignmentsEnabled;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof SetAssignmentsEnabled)) return false;
        final SetAssignmentsEnabled that = (SetAssignmentsEnabled) other;
        return this.assignmentsEnabled == that.assignmentsEnabled;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.assignmentsEnabled);
    }

    @Override
    public final String toString() {
        return "SetAssignmentsEnabled(assignmentsEnabled=" + this.assignmentsEnabled + ")";
    }

}
