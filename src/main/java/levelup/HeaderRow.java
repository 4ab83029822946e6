/*
 * Header entry of the level-up list with view type 0. Every HeaderRow equals every other and
 * shares one fixed hash, so the shared instance stands for all of them.
 */
package levelup;

public final class HeaderRow extends LevelUpRow {
	public static final HeaderRow instance = new HeaderRow(0);

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !(other instanceof HeaderRow))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1071932292;
    }

    @Override
    public final String toString() {
        return "HeaderRow";
    }

    public HeaderRow(int viewType) {
        super(viewType);
    }
}
