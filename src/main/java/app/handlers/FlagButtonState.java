/*
 * Value holder for the flag button: icon, highlight, content description and enabled state, with
 * equality over all four.
 */
package app.handlers;


public final class FlagButtonState {

    public final int iconRes;
    public final boolean isHighlighted;
    public final int contentDescription;
    public final boolean isEnabled;

    /**
     * Parameters run iconRes, contentDescription, isHighlighted, isEnabled. The two ints sit next
     * to each other, so swapping them compiles without error.
     */
    public FlagButtonState(int iconRes, int contentDescription, boolean isHighlighted, boolean isEnabled) {
        this.iconRes = iconRes;
        this.isHighlighted = isHighlighted;
        this.contentDescription = contentDescription;
        this.isEnabled = isEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlagButtonState)) {
            return false;
        }
        FlagButtonState other = (FlagButtonState) obj;
        // Any single field that differs makes the states unequal.
        if (this.iconRes != other.iconRes || this.isHighlighted != other.isHighlighted || this.contentDescription != other.contentDescription || this.isEnabled != other.isEnabled) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "FlagButtonState(iconRes=" + this.iconRes + ", isHighlighted=" + this.isHighlighted + ", contentDescription=" + this.contentDescription + ", isEnabled="
                + this.isEnabled + ")";
    }

    @Override
    public int hashCode() {
        // The hash chains iconRes, isHighlighted, contentDescription and isEnabled in that order.
        // For example, icon 0, not highlighted, description 0 and enabled give ((0 * 31 + 1237) *
        // 31 + 0) * 31 + 1231 = 1189988.
        return Boolean.hashCode(this.isEnabled) + (((Integer.hashCode(this.iconRes) * 31 + Boolean.hashCode(this.isHighlighted)) * 31) + Integer.hashCode(this.contentDescription)) * 31;
    }
}
