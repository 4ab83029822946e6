/*
 * Immutable event carrying one isChecked flag; equality and hash depend only on that flag, and
 * other event types are never equal to it.
 */
package app.galvevan;

public final class SetShowCalendarTextDescriptionIsChecked extends GalveVanEvent {
    public final boolean isChecked;

    public SetShowCalendarTextDescriptionIsChecked(final boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof SetShowCalendarTextDescriptionIsChecked)) return false;
        final SetShowCalendarTextDescriptionIsChecked that = (SetShowCalendarTextDescriptionIsChecked) other;
        return this.isChecked == that.isChecked;
    }

    /**
     * Boolean.hashCode yields 1231 for true and 1237 for false.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isChecked);
    }

    /**
     * For false this yields SetShowCalendarTextDescriptionIsChecked(isChecked=false).
     */
    @Override
    public final String toString() {
        return "SetShowCalendarTextDescriptionIsChecked(isChecked=" + this.isChecked + ")";
    }

}
