/*
 * Reset progress entry of the level-up list with view type 2. All instances are equal and share
 * one fixed hash, so the shared instance can be used everywhere.
 */
package levelup;

public final class ResetProgressRow extends LevelUpRow {
	public static final ResetProgressRow instance = new ResetProgressRow(2);

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !(other instanceof ResetProgressRow)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 359495751;
    }

    @Override
    public final String toString() {
        return "ResetProgressRow";
    }

    public ResetProgressRow(int viewType) {
        super(viewType);
    }
}
