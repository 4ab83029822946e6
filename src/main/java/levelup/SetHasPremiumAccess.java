/*
 * Quiz action carrying whether premium access is available. Two actions are equal exactly when
 * that flag matches, so equal actions hash alike.
 */
package levelup;

public final class SetHasPremiumAccess extends QuizAction {
    public final boolean hasPremiumAccess;

    public SetHasPremiumAccess(boolean hasPremiumAccess) {
        this.hasPremiumAccess = hasPremiumAccess;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !(other instanceof SetHasPremiumAccess))
            return false;
        SetHasPremiumAccess setHasPremiumAccess = (SetHasPremiumAccess) other;
        if (hasPremiumAccess != setHasPremiumAccess.hasPremiumAccess)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(hasPremiumAccess);
    }

    @Override
    public final String toString() {
        return "SetHasPremiumAccess(hasPremiumAccess="+hasPremiumAccess+")";
    }
}
