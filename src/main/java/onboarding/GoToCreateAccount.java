/*
 * Onboarding action asking to go to account creation, carrying how many pages were viewed. Two
 * actions are equal exactly when that count matches.
 */
package onboarding;

public final class GoToCreateAccount extends OnboardingAction {
    public final int pagesViewed;

    public GoToCreateAccount(int pagesViewed) {
        this.pagesViewed = pagesViewed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !(other instanceof GoToCreateAccount))
            return false;
        GoToCreateAccount goToCreateAccount = (GoToCreateAccount) other;
        if (pagesViewed != goToCreateAccount.pagesViewed)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the count itself, so 2 pages viewed hashes to 2.
        return Integer.hashCode(pagesViewed);
    }

    @Override
    public final String toString() {
        return "GoToCreateAccount(pagesViewed="+pagesViewed+")";
    }
}
