/*
 * Event carrying a single premium-access flag as an immutable value; instances with the same flag
 * are equal and hash alike.
 */
package app.galvevan;

public final class SetHasPremiumAccess extends GalveVanEvent {
    public final boolean hasPremiumAccess;

    public SetHasPremiumAccess(final boolean hasPremiumAccess) {
        this.hasPremiumAccess = hasPremiumAccess;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof SetHasPremiumAccess)) return false;
        final SetHasPremiumAccess that = (SetHasPremiumAccess) other;
        return this.hasPremiumAccess == that.hasPremiumAccess;
    }

    /**
     * The hash is 1231 when true and 1237 when false.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.hasPremiumAccess);
    }

    @Override
    public final String toString() {
        return "SetHasPremiumAccess(hasPremiumAccess=" + this.hasPremiumAccess + ")";
    }

}
