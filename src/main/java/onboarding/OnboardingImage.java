/*
 * Pairs an image resource id with its alt-text resource id. Equality and hash use both ids, so two
 * images match only when both ids match.
 */
package onboarding;

public final class OnboardingImage {
    public final int resId;
    public final int altTextId;

    public OnboardingImage(int resId, int altTextId) {
        this.resId = resId;
        this.altTextId = altTextId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof OnboardingImage) {
            OnboardingImage onboardingImage = (OnboardingImage) obj;
            if (resId != onboardingImage.resId || altTextId != onboardingImage.altTextId)
                return false;
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, resId 2 and altTextId 5 give 2 * 31 + 5 = 67.
        int hash = Integer.hashCode(resId) * 31;
        return Integer.hashCode(altTextId) + hash;
    }

    @Override
    public final String toString() {
        return "OnboardingImage(resId="+resId+", altTextId="+altTextId+")";
    }
}
