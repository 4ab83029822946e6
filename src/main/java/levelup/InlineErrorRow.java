/*
 * Inline error entry of the level-up list with view type 3. All instances are equal and share one
 * fixed hash, so the shared instance can be used everywhere.
 */
package levelup;

public final class InlineErrorRow extends LevelUpRow {
	public static final InlineErrorRow instance = new InlineErrorRow(3);

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !(other instanceof InlineErrorRow)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -967076012;
    }

    @Override
    public final String toString() {
        return "InlineErrorRow";
    }

    public InlineErrorRow(int viewType) {
        super(viewType);
    }
}
