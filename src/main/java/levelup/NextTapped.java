/*
 * Toolbar state recording a tap on next and whether it happened on the last page. Two instances
 * are equal exactly when that flag matches.
 */
package levelup;

public final class NextTapped extends ToolbarState {
    public final boolean isOnLastPage;

    public NextTapped(boolean isOnLastPage) {
        this.isOnLastPage = isOnLastPage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !(other instanceof NextTapped))
            return false;
        NextTapped nextTapped = (NextTapped) other;
        if (isOnLastPage != nextTapped.isOnLastPage)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, matching equals on the one
        // field.
        return Boolean.hashCode(isOnLastPage);
    }

    @Override
    public final String toString() {
        return "NextTapped(isOnLastPage="+isOnLastPage+")";
    }
}
