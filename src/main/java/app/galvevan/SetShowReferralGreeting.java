/*
 * Immutable event holding one show flag; equal flags mean equal events and equal hashes.
 */
package app.galvevan;

public final class SetShowReferralGreeting extends GalveVanEvent {
    public final boolean show;

    public SetShowReferralGreeting(final boolean show) {
        this.show = show;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof SetShowReferralGreeting)) return false;
        final SetShowReferralGreeting that = (SetShowReferralGreeting) other;
        return this.show == that.show;
    }

    /**
     * 1231 for true and 1237 for false.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.show);
    }

    /**
     * For example, this prints SetShowReferralGreeting(show=true).
     */
    @Override
    public final String toString() {
        return "SetShowReferralGreeting(show=" + this.show + ")";
    }

}
