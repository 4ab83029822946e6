/*
 * Immutable event with one enabled flag; equality, hash and string form all derive from that flag
 * alone.
 */
package app.galvevan;

public final class SetIsLevelUpEnabled extends GalveVanEvent {
    public final boolean isEnabled;

    public SetIsLevelUpEnabled(final boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * Any other event type is unequal, even one holding the same flag value.
     */
    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof SetIsLevelUpEnabled)) return false;
        final SetIsLevelUpEnabled that = (SetIsLevelUpEnabled) other;
        return this.isEnabled == that.isEnabled;
    }

    /**
     * true hashes to 1231 and false to 1237.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isEnabled);
    }

    @Override
    public final String toString() {
        return "SetIsLevelUpEnabled(isEnabled=" + this.isEnabled + ")";
    }

}
