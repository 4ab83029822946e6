/*
 * Locked recall entry of the level-up list with view type 4. All instances are equal and share one
 * fixed hash, so the shared instance can be used everywhere.
 */
package levelup;

public final class LockedRecallRow extends LevelUpRow {
	public static final LockedRecallRow instance = new LockedRecallRow(4);

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !(other instanceof LockedRecallRow)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -2141482154;
    }

    @Override
    public final String toString() {
        return "LockedRecallRow";
    }

    public LockedRecallRow(int viewType) {
        super(viewType);
    }
}
