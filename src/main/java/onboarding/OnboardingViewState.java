/*
 * Holds whether the onboarding previous and next buttons are enabled. Two states are equal only
 * when both flags match, and the hash mixes both flags, so states that differ only by which button
 * is on hash differently.
 */
package onboarding;

public final class OnboardingViewState {
    public final boolean previousButtonIsEnabled;
    public final boolean nextButtonIsEnabled;

    public OnboardingViewState(boolean previousButtonIsEnabled, boolean nextButtonIsEnabled) {
        this.previousButtonIsEnabled = previousButtonIsEnabled;
        this.nextButtonIsEnabled = nextButtonIsEnabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !(other instanceof OnboardingViewState)) {
            return false;
        }
        OnboardingViewState onboardingViewState = (OnboardingViewState) other;
        if (previousButtonIsEnabled != onboardingViewState.previousButtonIsEnabled)
            return false;
        if (nextButtonIsEnabled != onboardingViewState.nextButtonIsEnabled)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, previous true and next false give 1231 * 31 + 1237 = 39398, while the
        // reverse gives 1237 * 31 + 1231 = 39578.
        int hash = Boolean.hashCode(previousButtonIsEnabled) * 31;
        return Boolean.hashCode(nextButtonIsEnabled) + hash;
    }

    @Override
    public final String toString() {
        return "OnboardingViewState(previousButtonIsEnabled="+previousButtonIsEnabled+", nextButtonIsEnabled="+nextButtonIsEnabled+")";
    }
}
