/*
 * Page state with page type 0 and no data of its own. All instances are equal with one fixed hash,
 * so the shared instance can stand for any of them.
 */
package levelup;

public final class LevelUpWhatToExpectPageViewState extends LevelUpPageViewState {
	public LevelUpWhatToExpectPageViewState(int pageType) {
		super(pageType);
	}

	public static final LevelUpWhatToExpectPageViewState instance = new LevelUpWhatToExpectPageViewState(0);

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        // instanceof is false for null, so null returns false here.
        if (!(other instanceof LevelUpWhatToExpectPageViewState))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1921150412;
    }

    @Override
    public final String toString() {
        return "LevelUpWhatToExpectPageViewState";
    }
}
