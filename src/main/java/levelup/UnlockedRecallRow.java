/*
 * Unlocked recall entry of the level-up list with view type 5. All instances are equal and share
 * one fixed hash, so the shared instance can be used everywhere.
 */
package levelup;

public final class UnlockedRecallRow extends LevelUpRow {
	public static final UnlockedRecallRow instance = new UnlockedRecallRow(5);

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !(other instanceof UnlockedRecallRow))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -949572131;
    }

    @Override
    public final String toString() {
        return "UnlockedRecallRow";
    }

    public UnlockedRecallRow(int viewType) {
        super(viewType);
    }
}
