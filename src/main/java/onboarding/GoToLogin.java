/*
 * Onboarding action asking to go to login, carrying how many pages were viewed. Two actions are
 * equal exactly when that count matches.
 */
package onboarding;

public final class GoToLogin extends OnboardingAction {
    public final int pagesViewed;

    public GoToLogin(int pagesViewed) {
        this.pagesViewed = pagesViewed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !(other instanceof GoToLogin)) {
            return false;
        }
        GoToLogin goToLogin = (GoToLogin) other;
        if (pagesViewed != goToLogin.pagesViewed)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the count itself, so 3 pages viewed hashes to 3.
        return Integer.hashCode(pagesViewed);
    }

    @Override
    public final String toString() {
        return "GoToLogin(pagesViewed="+pagesViewed+")";
    }
}
