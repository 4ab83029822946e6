/*
 * Quiz action carrying a page index. Any int is stored as given, and two actions are equal exactly
 * when their indexes match.
 */
package levelup;

public final class SetCurrentPageIndex extends QuizAction {
    public final int index;

    public SetCurrentPageIndex(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !(other instanceof SetCurrentPageIndex))
            return false;
        SetCurrentPageIndex setCurrentPageIndex = (SetCurrentPageIndex) other;
        if (index != setCurrentPageIndex.index)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so index 3 hashes to 3.
        return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
        return "SetCurrentPageIndex(index="+index+")";
    }
}
