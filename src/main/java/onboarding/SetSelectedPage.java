/*
 * Onboarding action selecting a page by number. Two actions are equal exactly when the page
 * matches.
 */
package onboarding;

public final class SetSelectedPage extends OnboardingAction {
    public final int page;

    public SetSelectedPage(int page) {
        this.page = page;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !(other instanceof SetSelectedPage))
            return false;
        SetSelectedPage setSelectedPage = (SetSelectedPage) other;
        if (page != setSelectedPage.page)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the page itself, so page 1 hashes to 1.
        return Integer.hashCode(page);
    }

    @Override
    public final String toString() {
        return "SetSelectedPage(page="+page+")";
    }
}
